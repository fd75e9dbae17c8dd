/*
 * Fetches one lesson's audio file and its data rows from a SOAP web service and stores them on the
 * device. The constructor makes two service calls. The first returns the audio URL and a version
 * number; the second runs only when that URL is not the literal anyType{}, and returns the data
 * rows. Status flags and the HTTP connection are kept in fields for the caller. down2sd must run
 * after the constructor. It saves the audio to external storage, replaces the lesson's rows in the
 * LearnDatady table and updates its selection record. Through a downhandler callback it reports
 * progress amounts that add up to getLength().
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.DButilsHelper;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.LearnDataDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.LearnDataModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.WebserviceUtiler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Download {
    private HttpURLConnection urlcon = null;
    private SoapObject detail1 = null;
    /**
     * 1 until the constructor hits a SOAP fault or cannot open a connection to the audio URL; 0
     * tells the caller to stop.
     */
    private int ccs;
    /**
     * Set to 0 only when the service returns anyType{} as the audio URL, which DownloadActivity
     * treats as already up to date.
     */
    private int ccs2;
    private Context context1;
    private SoapSerializationEnvelope envelope1 = null;
    private SoapSerializationEnvelope envelope = null;
    /**
     * Defaults to 1 and is replaced by the service's Verno value when the first call returns a
     * response; down2sd stores it as the lesson's version.
     */
    private String Verno = "1";

    public int getccs() {
        return ccs;
    }

    public int getccs2() {
        return ccs2;
    }

    /**
     * Gives the progress total: the audio's HTTP content length plus the number of data rows.
     * Example: a 10,000-byte file with 20 rows gives 10,020. Returns 0 if either the connection or
     * the row data is missing.
     */
    public int getLength() {
        if (detail1 == null)
            return 0;
        if (urlcon == null)
            return 0;
        return urlcon.getContentLength() + detail1.getPropertyCount();
    }

    public Download(String versions, String ename, Context context2) throws Exception {
        ccs = 1;
        ccs2 = 1;
        final String nameSpace = "http://tempuri.org/";
        context1 = context2;
        String mp3urlstr = "";
        String url = "http://www.service.example:880/webservices/JmService.asmx";
        String methodName = "Getmp3URL";
        String[] methodNames = new String[]{"versions", "ename"};
        Object[] methodValues = new Object[]{versions, ename};
        WebserviceUtiler wg = new WebserviceUtiler(nameSpace, methodName, url, methodNames, methodValues);
        envelope = wg.getWebServicesReturner();
        try {
            if (envelope != null && envelope.getResponse() != null) {
                //得到响应体信息
                SoapObject result = (SoapObject) envelope.bodyIn;
                // A local variable, so the detail1 field is set only from the second call's result
                // further down.
                SoapObject detail1 = (SoapObject) result.getProperty(methodName + "Result");

                mp3urlstr = detail1.getProperty("Urlsound").toString();
                Verno = detail1.getProperty("Verno").toString();

            }
            // An empty envelope leaves mp3urlstr as an empty string, which does not match here.
            // getConnection then fails on the empty URL and returns null, so ccs becomes 0.
            if (mp3urlstr.equals("anyType{}")) {
                ccs2 = 0;
            } else {
                urlcon = getConnection(mp3urlstr);
                if (urlcon == null) {
                    ccs = 0;
                }
                // The second call is made even when the connection is null. It fills the detail1
                // field with one child object per data row; down2sd and getLength depend on that
                // field.
                methodName = "GetdanciData";
                methodNames = new String[]{"ename"};
                methodValues = new Object[]{ename};
                WebserviceUtiler wg1 = new WebserviceUtiler(nameSpace, methodName, url, methodNames, methodValues);
                envelope1 = wg1.getWebServicesReturner();

                if (envelope1 != null && envelope1.getResponse() != null) {
                    SoapObject result = (SoapObject) envelope1.bodyIn;
                    detail1 = (SoapObject) result.getProperty(methodName + "Result");
                }
            }

        } catch (SoapFault e) {
            ccs = 0;
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so an instance must be created through an existing Download object,
     * as in l.new downhandler().
     */
    public abstract class downhandler {
        public abstract void setSize(int size);
    }

    /**
     * Writes the audio stream to Android/data/filename under external storage, then loads the rows
     * in one database transaction. The amounts given to handler.setSize add up to getLength().
     * Each read passes its chunk length, so 10,000 bytes add up to 10,000. Each row after the
     * first passes 1, and a final 1 is passed when rows exist, so 20 rows add 20. Returns 0 on a
     * failed download, a filename outside the folder or a non-numeric Id or Prtles value;
     * otherwise 1.
     */
    public int down2sd(final String ename, final String filename, Download.downhandler handler) {

        String folder = Environment.getExternalStorageDirectory().getPath() +
                File.separator + "Android" + File.separator + "data";
        File f = new File(folder);
        if (!f.exists()) {
            f.mkdir();
        }
        String filePath = Environment.getExternalStorageDirectory().getPath() +
                File.separator + "Android" + File.separator + "data" + File.separator + filename;
        File file = new File(filePath);
        // Rejects filenames that resolve outside the data folder, such as ones containing ..
        // segments, before anything is deleted or written.
        if (!isInsideFolder(f, file)) {
            return 0;
        }
        if (file != null && file.exists()) {
            file.delete();
        }
        int incc1 = 0;
        // If deleting the old file failed, the file still exists and the download is skipped; the
        // method still goes on to the row import.
        if (file != null && !file.exists()) {

            FileOutputStream fos = null;
            InputStream input = null;
            try {
                input = urlcon.getInputStream();
                file.createNewFile();
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int length = 0;
                while ((length = input.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                    // Passes the size of this chunk only, not a running total; the receiver adds
                    // them up.
                    incc1 = length;
                    handler.setSize(incc1);
                }
                fos.flush();
                input.close();
            } catch (Exception e) {
                return 0;

            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The connection is closed after a single read, so the audio stream can only be
                // consumed once per Download object.
                if (urlcon != null) {
                    urlcon.disconnect();
                }
            }
        }

        int ccstt = 1;
        if (detail1 != null) {
            // The lesson's existing rows are removed through the DAO before the transaction
            // starts, so a later parse failure leaves the lesson with no rows.
            LearnDataDao ldao = new LearnDataDao(context1);
            ldao.delete(ename);
            int max = 0;
            SQLiteDatabase db = new DButilsHelper(context1).getWritableDatabase();
            db.beginTransaction();
            try {
                for (int i = 0; i < (detail1).getPropertyCount(); i++) {
                    SoapObject mstr = (SoapObject) detail1.getProperty(i);
                    LearnDataModel ld = new LearnDataModel();
                    ld.setId(Integer.parseInt(mstr.getProperty("Id").toString()));
                    ld.setCh(mstr.getProperty("Ch").toString());
                    ld.setEn(mstr.getProperty("En").toString());
                    ld.setYn(mstr.getProperty("Yn").toString());
                    ld.setSpos(mstr.getProperty("Spos").toString());
                    ld.setEpos(mstr.getProperty("Epos").toString());
                    ld.setQuickspos(mstr.getProperty("Quickspos").toString());
                    ld.setQuickepos(mstr.getProperty("Quickepos").toString());
                    ld.setSlowspos(mstr.getProperty("Slowspos").toString());
                    ld.setSlowepos(mstr.getProperty("Slowepos").toString());
                    ld.setChinesespos(mstr.getProperty("Chinesespos").toString());
                    ld.setChineseepos(mstr.getProperty("Chineseepos").toString());
                    ld.setLes(mstr.getProperty("Les").toString());
                    ld.setOpdate(mstr.getProperty("Opdate").toString());
                    ld.setPrtles(mstr.getProperty("Prtles").toString());
                    // Tracks the largest Prtles value across all rows; it is saved as the lesson's
                    // Danyan field afterwards.
                    if (max < Integer.parseInt(ld.getPrtles())) {
                        max = Integer.parseInt(ld.getPrtles());
                    }
                    ld.setEname(ename);
                    ld.setIsreads("否");
                    ld.setYiisreade("否");
                    ld.setTingisreade("否");
                    ContentValues values = new ContentValues();
                    values.put("types", ld.getTypes());
                    values.put("titles", ld.getTitles());
                    values.put("ename", ld.getEname());
                    values.put("ch", ld.getCh());
                    values.put("en", ld.getEn());
                    values.put("yn", ld.getYn());
                    values.put("spos", ld.getSpos());
                    values.put("epos", ld.getEpos());
                    values.put("quickspos", ld.getQuickspos());
                    values.put("quickepos", ld.getQuickepos());
                    values.put("slowspos", ld.getSlowspos());
                    values.put("slowepos", ld.getSlowepos());
                    values.put("chinesespos", ld.getChinesespos());
                    values.put("chineseepos", ld.getChineseepos());
                    values.put("les", ld.getLes());
                    values.put("lesc", ld.getLesc());
                    values.put("opdate", ld.getOpdate());
                    values.put("prtles", ld.getPrtles());
                    values.put("isreads", ld.getIsreads());
                    values.put("yiisreade", ld.getYiisreade());
                    values.put("yibencixiang", ld.getYibencixiang());
                    values.put("yibencistattimes", ld.getYibencistattimes());
                    values.put("yibenciendtimes", ld.getYibenciendtimes());
                    values.put("tingisreade", ld.getTingisreade());
                    values.put("tingbencixiang", ld.getTingbencixiang());
                    values.put("tingbencistattimes", ld.getTingbencistattimes());
                    values.put("tingbenciendtimes", ld.getTingbenciendtimes());
                    values.put("v1", ld.getV1());
                    values.put("v2", ld.getV2());
                    values.put("v3", ld.getV3());
                    values.put("v4", ld.getV4());
                    values.put("v5", ld.getV5());
                    values.put("v6", ld.getV6());

                    db.insert("LearnDatady", null, values);

                    ccstt = i + 1;
                    // Passes 0 for the first row and 1 for each later one; the call after the loop
                    // makes up the missing 1, so rows add exactly their count to the progress.
                    handler.setSize(i > 0 ? 1 : 0);

                }
                db.setTransactionSuccessful();//设置事务的标志为true,不设置则事务会回滚
            } catch (NumberFormatException e) {
                return 0;
            } finally {
                db.endTransaction();
                db.close();
            }
            SelectedDao selDao = new SelectedDao(context1);
            // Looks up the selection record by ename alone, with empty strings for the first two
            // arguments, and then sets its row count, highest Prtles, file name, folder and
            // version.
            SelectedModel selModel = selDao.find("", "", ename);
            selModel.setDanyan(String.valueOf(max));
            selModel.setJizic(String.valueOf(detail1.getPropertyCount()));
            selModel.setMp3name(filename);
            selModel.setPathmp3(folder);
            selModel.setVersions(Verno);
            selModel.setPaixi("0");
            selDao.update(selModel);
            handler.setSize(detail1.getPropertyCount() > 0 ? 1 : 0);
        }
        return 1;
    }

    /**
     * Reads the connection's body as text and joins the lines with no separators. Any failure,
     * including a null connection, is printed and whatever was read so far is returned, possibly
     * an empty string.
     */
    public String downloadAsString() {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = urlcon.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));
            String temp = null;
            while (null != (temp = br.readLine())) {
                sb.append(temp);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling folder whose name merely starts the same from
            // passing, for example data2 next to data. An IOException while resolving paths counts
            // as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only creates the connection object; no request is sent until the stream is read. Returns
     * null when the URL is malformed or opening fails.
     */
    private HttpURLConnection getConnection(String urlstr) {
        HttpURLConnection urlcon = null;
        try {
            URL url = new URL(urlstr);
            urlcon = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlcon;
    }


}
