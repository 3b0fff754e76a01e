/*
 * Downloads the content of a URL into a file in external storage and returns its handle, or null
 * when the request fails. The file name is derived from the URL, so a URL fetched once is served
 * from disk on later calls without touching the network. A non-200 response or a zero content
 * length returns null and writes nothing. On an I/O error a message is shown through
 * PlatformService, any partial file is deleted, and the streams and connection are closed in the
 * finally block on every path.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Downloader {
    
    public static FileHandle download(String url) {
        // The URL's bytes, in the platform default charset, are Base64-encoded in the URL-safe
        // alphabet without padding, giving a name that is valid as a single path segment and the
        // same for the same URL.
        String fileName = org.apache.commons.codec.binary.StringUtils.newStringUtf8(
                org.apache.commons.codec.binary.Base64.encodeBase64URLSafe(url
                        .getBytes()));
        // reuse a copy downloaded earlier
        FileHandle ret = Gdx.files
                .external(fileName);
        // An existing file is returned as is, with no check of its size or freshness.
        if (ret.exists()) {
            return ret;
        }

        long total = 0;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;

        try {
            URL oracle = new URL(url);
            urlConnection = (HttpURLConnection) oracle.openConnection();
            // Only the connect phase gets the 5000 ms limit.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("GET");
            if (HttpURLConnection.HTTP_OK == urlConnection
                    .getResponseCode()) {
                inputStream = urlConnection.getInputStream();
                // getContentLength returns -1 when the server sends no length, so such responses
                // pass the zero check below and are still downloaded.
                total = urlConnection.getContentLength();
            }

            // A non-200 status leaves inputStream null, so the method returns here; the finally
            // block still disconnects.
            if (inputStream == null || total == 0) {
                return null;
            }

            fos = new FileOutputStream(ret.file());

            final byte[] data = new byte[4096];
            int readCount = -1;
            // Each read asks for at most 4095 bytes, one less than the buffer, and the loop stops
            // once read returns -1 at end of stream.
            while ((readCount = inputStream.read(data, 0,
                    data.length - 1)) > 0) {
                fos.write(data, 0, readCount);
            }
        } catch (IOException e) {
            // This goes through PlatformService, so its delegate must already be set.
            PlatformService.getInstance()
                    .showMessage("download failed");
            
            System.out.println("download failed!");
            e.printStackTrace();

            // delete corrupted file if possible
            if (ret.exists()) {
                // The half-written file is removed so the cache check above cannot return it next
                // time.
                ret.delete();
            }

            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Disconnect happens only after both streams are closed.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return ret;
    }
}
