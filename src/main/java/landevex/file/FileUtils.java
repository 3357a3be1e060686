/*
 * Ensures a file exists on disk, creating any missing parent directories before the file itself.
 */
package landevex.file;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {
	
	/**
	 * Creates the file (and its parent directories) if it does not exist yet.
	 */
	public static boolean ensureFileExists (File file) throws IOException {
		// exists is also true for a directory, so a directory at this path returns true.
		if (file.exists()) {
			return true;
		}
		else {
			// Create file's parent directories if they don't exists
			File parent = file.getParentFile();
			if (parent != null) {
				// The result of mkdirs is ignored. If the directories can't be made, createNewFile
				// below throws IOException.
				parent.mkdirs();
			}
			
			// Returns false if the file appeared between the exists check and this call.
			return file.createNewFile();
		}
	}

}
