package com.zensalix.supermaxadventure.dialog;

import com.badlogic.gdx.c.a_2;
import com.zensalix.supermaxadventure.data.Downloader;

public final class TextureLoadThread extends Thread {
	private String path;
	public a_2 texture;

	@Override
	public final void run() {
		texture = Downloader.download(path);
	}

}
