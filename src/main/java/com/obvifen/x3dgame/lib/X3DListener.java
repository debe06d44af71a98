/*
 * A no-argument callback the dialogs run on agree or confirm.
 */
package com.obvifen.x3dgame.lib;

public interface X3DListener {
	void x3dCallback();
}
