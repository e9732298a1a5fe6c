/*
 * Refreshes the offline copy of travel tips on the IntentService worker thread, at most once per
 * UPDATE_INTERVAL. It fetches the tip list over HTTP, stores it on disk, then for each tip saves
 * its flag image and its detail HTML page, rewriting root-relative links to local file paths and
 * downloading the stylesheets and images the page uses. downloadedFiles and downloadComplete are
 * per-run state reset before the loop, and the update time is stored only when no step cleared
 * downloadComplete, so a partial run is tried again on the next intent.
 */
package com.dalvirel.barum.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalvirel.api.images.BitmapDownloader;
import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.UrlFactory;
import com.dalvirel.barum.contentprovider.TravelTipsDiskCp;
import com.dalvirel.barum.contentprovider.TravelTipsHttpCp;
import com.dalvirel.barum.models.TravelTipModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DownloadTravelTipsService extends IntentService {

    private static final String TAG = "DownloadTravelTipsSrv";
    private static final String FOLDER_CSS = "css";
    private static final String FOLDER_IMAGES = "travel_tips";
    public static final String FOLDER_FLAGS = "flags";
    public static final String FOLDER_DETAILS = "TravelTipsDetails";

    /**
     * 1000 * 60 * 60 * 24 * 14 = 1,209,600,000 ms, below the int maximum of 2,147,483,647, so the
     * int product does not overflow before widening to long.
     */
    public static final long UPDATE_INTERVAL = 1000 * 60 * 60 * 24 * 14;   // 2 weeks
    private static final String SP_LAST_UPDATE_KEY = "DownloadTravelTipsService_SP";

    /**
     * Root-relative paths fetched in this run, so a stylesheet or image shared by several pages is
     * downloaded only once.
     */
    private List<String> downloadedFiles;
    // False once a page, flag or resource fails to download, so the update is tried again.
    private boolean downloadComplete;

    public DownloadTravelTipsService() {
        super(DownloadTravelTipsService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no stored time getLastUpdate returns 0, so the first call always updates;
        // afterwards the work runs only when more than 14 days have passed.
        if (new Date().getTime() - UPDATE_INTERVAL > getLastUpdate()) {
            Log.d(TAG, "UPDATE SERVICE CALL STARTED");
            List<TravelTipModel> travelTipsList = new TravelTipsHttpCp(this).loadInBackground();
            // A null list means the HTTP load failed; nothing is saved and the time is not stored,
            // so the next intent tries again.
            if (travelTipsList != null) {
                new TravelTipsDiskCp(this).saveData(travelTipsList);
                // Both fields are reset for every run so paths and failures from an earlier intent
                // do not carry over.
                downloadedFiles = new ArrayList<>();
                downloadComplete = true;
                for (TravelTipModel travelTip : travelTipsList) {
                    saveFlag(travelTip);
                    saveTravelTipDetailPage(travelTip.getId());
                }
                if (downloadComplete) {
                    setLastUpdate();
                }
            } else {
                Log.e(TAG, "Nothing downloaded");
            }
            Log.d(TAG, "UPDATE SERVICE CALL ENDED");
        }
    }

    private void saveFlag(TravelTipModel travelTip) {
        URL url = UrlFactory.createUrl(travelTip.getCountryFlagPath());
        BitmapDownloader downloader = new BitmapDownloader();
        // Only an IOException from getBitmap clears downloadComplete; write errors inside
        // saveBitmap are caught there and only logged. The flag file is named by tip id with no
        // extension.
        try {
            saveBitmap(downloader.getBitmap(url), getFlagsFolder() + File.separator + travelTip.getId());
        } catch (IOException e) {
            Log.e(TAG, "Downloading flag image failed. URL: " + url);
            downloadComplete = false;
        }
    }

    /**
     * The page is parsed with jsoup; updateHtmlFile writes a rewritten copy as text, while the CSS
     * and image steps read the unchanged Document, whose attributes still hold root-relative paths
     * such as "/css/a.css".
     */
    private void saveTravelTipDetailPage(long travelTipId) {
        URL url = UrlFactory.createApiUrl("/getTravelTip/" + travelTipId);
        Document htmlDoc;
        try {
            htmlDoc = Jsoup.connect(url.toExternalForm()).get();
            updateHtmlFile(travelTipId, htmlDoc);
            // make sure the folders for the page resources exist
            getCssFolder();
            getImgFolder();
            saveCssSources(htmlDoc);
            saveImgSources(htmlDoc);
        } catch (IOException e) {
            Log.e(TAG, "Cannot download HTML file from URL: " + url);
            downloadComplete = false;
        }
    }

    private void updateHtmlFile(long travelTipId, Document htmlDoc) {
        FileOutputStream os = null;
        try {
            File travelTipsRoot = getTravelTipsRoot();
            // Each page is stored as "<root>/<id>.html", replacing any earlier copy.
            File htmlFile = new File(travelTipsRoot + File.separator + travelTipId + ".html");
            if (htmlFile.exists()) {
                htmlFile.delete();
            }
            String content = htmlDoc.outerHtml().replaceAll("href=\"/", "href=\"file://" + travelTipsRoot + "/");
            content = content.replaceAll("src=\"/", "src=\"file://" + travelTipsRoot + "/");
            os = new FileOutputStream(htmlFile.getAbsolutePath());
            os.write(content.getBytes());
        } catch (Exception e) {
            Log.e(TAG, "Updating HTML file of travel tip detail ID " + travelTipId + " failed.");
        } finally {
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    public File getTravelTipsRoot() {
        return BarumApplication.getApplication(this).getAppFilesDir(FOLDER_DETAILS);
    }

    /**
     * Each of the folder helpers resolves a subfolder of the details root and creates it with its
     * parents when missing.
     */
    private File getCssFolder() {
        File tipRoot = getTravelTipsRoot();
        File folder = new File(tipRoot, FOLDER_CSS);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    private File getImgFolder() {
        File tipRoot = getTravelTipsRoot();
        File folder = new File(tipRoot, FOLDER_IMAGES);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    private File getFlagsFolder() {
        File tipRoot = getTravelTipsRoot();
        File folder = new File(tipRoot, FOLDER_FLAGS);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    private void saveCssSources(Document htmlDoc) {
        // Only link elements with type="text/css" are fetched; the href serves both to build the
        // remote URL and, appended to the root, as the local file path.
        Elements cssFiles = htmlDoc.select("link[type=text/css]");
        for (Element link : cssFiles) {
            String path = link.attr("href");
            if (downloadedFiles.contains(path)) {
                continue;
            }
            saveFileFromUrl(UrlFactory.createUrl(path).toExternalForm(), getTravelTipsRoot() + path);
            // The path is recorded whatever the outcome; a failed download is recorded instead by
            // saveFileFromUrl clearing downloadComplete.
            downloadedFiles.add(path);
        }
    }

    private void saveImgSources(Document htmlDoc) {
        // Every image is decoded and re-encoded as PNG by saveBitmap, stored under its src path
        // whatever the original format.
        Elements imgFiles = htmlDoc.select("img[src]");
        for (Element img : imgFiles) {
            String path = img.attr("src");
            if (downloadedFiles.contains(path)) {
                continue;
            }
            URL url = UrlFactory.createUrl(path);
            BitmapDownloader downloader = new BitmapDownloader();
            try {
                saveBitmap(downloader.getBitmap(url), getTravelTipsRoot() + path);
                // Recorded only after getBitmap succeeds, so an image that failed is tried again
                // if a later page in the same run uses it.
                downloadedFiles.add(path);
            } catch (IOException e) {
                Log.e(TAG, "Downloading image failed. URL: " + url);
                downloadComplete = false;
            }
        }
    }

    /**
     * Deletes any existing file before downloading, so a failed download leaves no file at that
     * path; the whole body is buffered in memory before it is written.
     */
    private void saveFileFromUrl(String url, String outputFilePath) {
        FileOutputStream fos = null;
        InputStream urlInputStream = null;
        try {
            URL newUrl = new URL(url);
            File saveFile = new File(outputFilePath);
            if (saveFile.exists()) {
                saveFile.delete();
            }

            urlInputStream = newUrl.openConnection().getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(urlInputStream);
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[5000];
            // Copies up to 5000 bytes per read until read returns -1 at the end of the stream.
            for (int bytesRead; (bytesRead = bufferedInputStream.read(buffer, 0, buffer.length)) != -1; ) {
                arrayOutputStream.write(buffer, 0, bytesRead);
            }

            fos = new FileOutputStream(saveFile);
            fos.write(arrayOutputStream.toByteArray());
            fos.close();
        } catch (IOException e) {
            Log.e(TAG, "Downloading file failed. URL: " + url);
            downloadComplete = false;
        } finally {
            if (urlInputStream != null) {
                try {
                    urlInputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Quality 100 has no effect for PNG, which is lossless. A null bitmap throws inside the try,
     * which the general catch only logs.
     */
    private void saveBitmap(Bitmap bitmap, String outputFilePath) {
        FileOutputStream fos = null;
        try {
            File savedImage = new File(outputFilePath);
            if (savedImage.exists()) {
                savedImage.delete();
            }
            fos = new FileOutputStream(savedImage);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            Log.e(TAG, "Saving image to " + outputFilePath + " failed.");
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Returns 0 when no update time has been stored yet.
     */
    private long getLastUpdate() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong(SP_LAST_UPDATE_KEY, 0);
    }

    private void setLastUpdate() {
        // apply writes the preference asynchronously, so this call does not block the worker
        // thread.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putLong(SP_LAST_UPDATE_KEY, new Date().getTime()).apply();
    }
}
