/*
 * Lists the files that sit in the same folder as a chosen file. start puts the File into the
 * intent under "file", and onCreate reads it back under the same key. onCreate closes at once if
 * the extra is missing or is a directory. Otherwise it lists and sorts the sibling files, titles
 * the screen with the file name, shows the parent path and attaches a BigFilePathAdapter built
 * with this activity.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.BigFileProcessor;
import com.ralrobex.spaceplus.junk.view.FileListItemDivideDecoration;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.DensityUtil;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class BigFilePathBrowseActivity extends BaseActivity {
	/**
	 * The file the screen was opened for; the list is built from its parent folder.
	 */
	File file;
	@ViewInject(id = R.id.eq) private RecyclerView recyclerView;
	@ViewInject(id = R.id.ep) private TextView pathView;
	/**
	 * The sibling files, in the order BigFileProcessor.sort leaves them.
	 */
	List<File> files;
	public static void start(Activity activity,File data){
		Intent intent = new Intent(activity, BigFilePathBrowseActivity.class);
		intent.putExtra("file",data);
		ActivityLauncher.start(activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		file = (File) getIntent().getSerializableExtra("file");
		// Only a regular file is accepted, because the screen lists the contents of its parent
		// folder.
		if(file==null||file.isDirectory()){
			finish();
			return;
		}
		// Hidden entries and subfolders are left out. Arrays.asList gives a fixed-size list, so
		// sorting in place works but adding or removing throws. A folder that can't be listed
		// shows no files.
		File[] listed = file.getParentFile().listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {

				return !file.isHidden() && file.isFile();
			}
		});
		files = Arrays.asList(listed != null ? listed : new File[0]);
		// The list is sorted before any view is built, so it is already in its final order when
		// the adapter is attached.
		BigFileProcessor.sort(files);
		setContentView(R.layout.a6);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(file.getName());
		pathView.setMovementMethod(LinkMovementMethod.getInstance());// 设置文本内容的移动方式
		// The path line shows the containing folder, while the title shows the file name.
		pathView.setText(file.getParent());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // a full relayout.
        recyclerView.setHasFixedSize(true);
        // The divider is half a dp thick, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new FileListItemDivideDecoration(recyclerView, DensityUtil.dp2px(0.5F), ResourceUtils.getColor(R.color.po)));
		BigFilePathAdapter adapter = new BigFilePathAdapter(this);
		recyclerView.setAdapter(adapter);
	}
}
