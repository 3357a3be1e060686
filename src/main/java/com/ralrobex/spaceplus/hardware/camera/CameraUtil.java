/*
 * Reports which camera facings a device has, and a camera's megapixel rating as display text.
 * getMegapixels returns an empty string when AccessibilitySupport reports no support. It uses the
 * old Camera API below Lollipop or on devices AccessibilitySupport flags as legacy, and otherwise
 * reads JPEG output sizes through Camera2. Both paths take the largest picture size, divide its
 * pixel count by one million, round half-up to one decimal and append the unit string. Any
 * exception makes them return null.
 */
package com.ralrobex.spaceplus.hardware.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.accessibility.AccessibilitySupport;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.tcl.framework.log.NLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraUtil {

	/**
	 * Detect camera
	 * 
	 * @return none=0,both=3,only front=1,only back=2
	 */
	public static int getCameraType() {
		// Stays 0 when there are no cameras or when any camera lookup throws.
		int cameraType = 0;
		try {
			List<String> facings = new ArrayList<String>();
			Camera.CameraInfo info = new Camera.CameraInfo();
			int number = Camera.getNumberOfCameras();
			if (number > 0) {
				for (int i = 0; i < number; i++) {
					Camera.getCameraInfo(i, info);
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						facings.add("camera_front");
					} else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						facings.add("camera_back");
					}
				}
				if (facings != null) {
					// Only these three combinations set a code. Two back cameras and no front one
					// match none of them and leave 0.
					if (facings.size() == 1
							&& facings.contains("camera_front")) {
						cameraType = 1;
					} else if (facings.size() == 1
							&& facings.contains("camera_back")) {
						cameraType = 2;
					} else if (facings.size() >= 1
							&& facings.contains("camera_back")
							&& facings.contains("camera_front")) {
						cameraType = 3;
					}
				}
			}
		} catch (Exception e) {
			NLog.printStackTrace(e);
		}
		return cameraType;
	}

	/**
	 * Three outcomes: an empty string when unsupported, null when the camera cannot be read,
	 * otherwise text such as "12.0" followed by a space and the unit string.
	 */
	public static String getMegapixels(int cameraId) {
		if (!AccessibilitySupport.isSupported()) {
			return "";
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return getMegapixelsLegacy(cameraId);
		}
		if (AccessibilitySupport.isLegacyDevice()) {
			return getMegapixelsLegacy(cameraId);
		}

		return getMegapixelsCamera2(cameraId);
	}

	@SuppressWarnings("deprecation")
	private static String getMegapixelsLegacy(int cameraId) {
		String megapixels = null;
		try {
			// The camera is opened only to read its parameters and is released before the sizes
			// are scanned, so it is not held during the loop.
			Camera camera = Camera.open(cameraId);
			Camera.Parameters params = camera.getParameters();
			camera.release();
			List<Camera.Size> supportedPictureSizes = params
					.getSupportedPictureSizes();
			// Keeps the largest width times height among the supported picture sizes; an empty
			// list leaves 0, which is shown as 0.0.
			long max = 0;
			// A null size list leaves megapixels null.
			if (supportedPictureSizes != null) {
				for (int i = 0; i < supportedPictureSizes.size(); i++) {
					int width = supportedPictureSizes.get(i).width;
					int height = supportedPictureSizes.get(i).height;
					long area = width * height;
					max = max > area ? max : area;

				}
				// Example: 3264x2448 is 7,990,272 pixels, which is 7.990272 million and rounds
				// half-up to 8.0.
				float mp = max / 1000000f;
				BigDecimal bd = new BigDecimal(mp);
				bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
				megapixels = bd.doubleValue() + " " + ResourceUtils.getString(R.string.hb);
								
			}
		} catch (Exception e) {
			megapixels = null;
		}
		return megapixels;
	}

	private static String getMegapixelsCamera2(int cameraId) {
		String megapixels = null;
		try {
			// Camera2 addresses cameras by string id, so index 0 is looked up as "0".
			String cameraIdString = String.valueOf(cameraId);
			CameraManager manager = (CameraManager) SpaceApplication.getContext()
					.getSystemService(Context.CAMERA_SERVICE);
			CameraCharacteristics characteristics = manager
					.getCameraCharacteristics(cameraIdString);
			StreamConfigurationMap map = characteristics
					.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			// A null configuration map, an unknown id or an empty size array throws, and the catch
			// turns that into null.
			Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
			Size largestSize = Collections.max(Arrays.asList(sizes),
					new CameraSizeComparator());
			float width = largestSize.getWidth();
			float height = largestSize.getHeight();
			// Example: 4000x3000 gives 12,000,000 / 1,000,000 = 12.0.
			float mp = width * height / 1000000f;
			BigDecimal bd = new BigDecimal(mp);
			bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
			megapixels = bd.doubleValue() + " " + ResourceUtils.getString(R.string.hb);			
		} catch (Exception e) {
			megapixels = null;
		}
		return megapixels;
	}

}
