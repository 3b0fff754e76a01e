/*
 * Downloads a file on a background thread. The texture field holds the result and stays null until
 * run finishes, so read it only after joining the thread.
 */
package com.zensalix.supermaxadventure.dialog;

import com.badlogic.gdx.files.FileHandle;
import com.zensalix.supermaxadventure.data.Downloader;

public final class TextureLoadThread extends Thread {
	private String path;
	public FileHandle texture;

	public TextureLoadThread(String path) {
		this.path = path;
	}

	@Override
	public final void run() {
		texture = Downloader.download(path);
	}

}
