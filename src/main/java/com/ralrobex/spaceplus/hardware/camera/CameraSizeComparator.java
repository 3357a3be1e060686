/*
 * Orders camera output sizes by pixel area, so Collections.max can pick the largest resolution.
 */
package com.ralrobex.spaceplus.hardware.camera;

import android.util.Size;

import java.util.Comparator;

class CameraSizeComparator implements Comparator<Size> {

	@Override
	public int compare(Size l, Size r) {
		return compareArea(l, r);
	}

	public int compareArea(Size lhs, Size rhs) {
		// Both products are computed as long, so large dimensions cannot overflow int, and signum
		// keeps the result to -1, 0 or 1.
		return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
	}

}
