/*
 * Replaces the local catalogue table with the list returned by the GetmuluData web service. The
 * constructor empties the table through SelectedDao and fetches the result node. getLength then
 * gives the number of entries, and down2sd writes one row per entry into "selectedt" inside a
 * single transaction, reporting progress through a downhandler callback. The constructor must run
 * first, since both later calls read the node it stores; a SOAP fault there is recorded in status
 * rather than thrown.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.DButilsHelper;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.WebserviceUtiler;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MuDownload {
    private Context context;
    private SelectedDao selectedDao = null;
    private SoapSerializationEnvelope envelope = null;
    /**
     * Result node of the service call; each child property is one catalogue entry. It stays null
     * when no envelope or response came back, or when the call faulted.
     */
    private SoapObject detail = null;
    /**
     * Starts at 1 and drops to 0 only on a SOAP fault; down2sd returns it after a pass that throws
     * nothing.
     */
    private int status = 1;

    /**
     * Any exception other than SoapFault, including a failed cast of the response body, leaves the
     * constructor and reaches the caller after the table has already been emptied.
     */
    public MuDownload(Context context) throws Exception {
        this.context=context;
        // The local catalogue is cleared before the new one is fetched
        selectedDao=new SelectedDao(context);
        selectedDao.deleteAll();
        String nameSpace="http://tempuri.org/";
        String url="http://www.service.example:880/webservices/JmService.asmx";

        String methodName="GetmuluData";

        String[] paramName={};
        Object[] paramVleu={};

        WebserviceUtiler wg=new WebserviceUtiler(nameSpace, methodName, url, paramName, paramVleu);
        envelope=wg.getWebServicesReturner();
        try {
            if(envelope!=null){
                if(envelope.getResponse()!=null){
                    SoapObject ii = (SoapObject) envelope.bodyIn;
                    // The payload sits under the property named after the method plus "Result",
                    // here "GetmuluDataResult".
                    detail = (SoapObject) ii.getProperty(methodName+"Result");
                }
            }
        } catch (SoapFault e) {
            // Because getResponse threw, detail remains null, so getLength gives 0 and down2sd
            // writes nothing and returns this 0.
            status = 0;
            e.printStackTrace();
        }
    }

    /**
     * Number of catalogue entries, which the activity uses as the progress bar's maximum; 0 when
     * nothing was fetched.
     */
    public int getLength(){
        if(detail!=null){
            return detail.getPropertyCount();
        }
        return 0;
    }

    /**
     * Returns status even when detail is null and no row was written, and 0 when a row cannot be
     * read.
     */
    public int down2sd(downhandler handler){
        if(detail!=null){
            // All inserts share one transaction, so either every entry is stored or, when a
            // RuntimeException ends the loop, none is.
            DButilsHelper dbHelper = new DButilsHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try{
                for(int i=0;i<detail.getPropertyCount();i++){
                    SoapObject pii = (SoapObject) detail.getProperty(i);
                    final SelectedModel selectedModel = new SelectedModel();
                    selectedModel.setTypes(pii.getProperty("Type").toString());
                    selectedModel.setTitles(pii.getProperty("Bookname").toString());
                    selectedModel.setEname(pii.getProperty("Ename").toString());
                    selectedModel.setVersions(pii.getProperty("Verno").toString());
                    // Entries keep server order through paixi: entry 0 gets "0", entry 1 gets "1",
                    // and so on.
                    selectedModel.setPaixi(String.valueOf(i));
                    // For example, Bookname "A" with Verno "3" gives "A，版本号：3".
                    selectedModel.setAges(pii.getProperty("Bookname").toString()+"，版本号："+pii.getProperty("Verno").toString());
                    selectedModel.setTimes(Utils.getNowTimes());
                    // A new entry's counters start at "0", its timer at "00:00:00" and its audio
                    // name empty.
                    selectedModel.setDanyan("0");
                    selectedModel.setKeshi("0");
                    selectedModel.setJizic("0");
                    selectedModel.setMp3name("");
                    selectedModel.setXieseldanyan("0");
                    selectedModel.setXeijingzi("0");
                    selectedModel.setXeibaofen("0");
                    selectedModel.setCenjingfen("0");
                    selectedModel.setCenjingtimes("00:00:00");
                    // Each column takes the matching getter's value; fields not set above go in
                    // with whatever the new model holds by default.
                    ContentValues cv = new ContentValues();
                    cv.put("id", selectedModel.getId());
                    cv.put("types", selectedModel.getTypes());
                    cv.put("titles", selectedModel.getTitles());
                    cv.put("ename", selectedModel.getEname());
                    cv.put("ages", selectedModel.getAges());
                    cv.put("imgUrl", selectedModel.getImgUrl());
                    cv.put("keshi", selectedModel.getKeshi());
                    cv.put("jizic", selectedModel.getJizic());
                    cv.put("mp3name", selectedModel.getMp3name());
                    cv.put("versions", selectedModel.getVersions());
                    cv.put("times", selectedModel.getTimes());
                    cv.put("danyan", selectedModel.getDanyan());
                    cv.put("issel", selectedModel.getIssel());
                    cv.put("xieseldanyan", selectedModel.getXieseldanyan());
                    cv.put("xeiselkeshi", selectedModel.getXeiselkeshi());
                    cv.put("ceseldanyan", selectedModel.getCeseldanyan());
                    cv.put("ceselkeshi", selectedModel.getCeselkeshi());
                    cv.put("xeijingzi", selectedModel.getXeijingzi());
                    cv.put("xeibaofen", selectedModel.getXeibaofen());
                    cv.put("cenjingfen", selectedModel.getCenjingfen());
                    cv.put("cenjingtimes", selectedModel.getCenjingtimes());
                    cv.put("pathmp3", selectedModel.getPathmp3());
                    cv.put("mp3m", selectedModel.getMp3m());
                    cv.put("paixi", selectedModel.getPaixi());
                    cv.put("v1", selectedModel.getV1());
                    cv.put("v2", selectedModel.getV2());
                    cv.put("v3", selectedModel.getV3());
                    cv.put("v4", selectedModel.getV4());
                    cv.put("v5", selectedModel.getV5());
                    cv.put("v6", selectedModel.getV6());
                    db.insert("selectedt", null, cv);
                    // The activity adds each value to the bar's current progress rather than
                    // setting it. The first row adds nothing, so the maximum (the row count) is
                    // reached only by the step sent after the commit.
                    handler.setSize(i > 0 ? 1 : 0);
                }
                db.setTransactionSuccessful();
            }catch (RuntimeException e){
                // Returning here still runs finally, which ends the transaction without success so
                // the inserted rows are rolled back, and the last progress step is never sent.
                return 0;
            }finally {
                db.endTransaction();
                db.close();
            }
            // Sent only after the commit and close, so the activity's completion path starts once
            // the rows are stored.
            handler.setSize(1);
        }
        return status;
    }

    /**
     * Progress callback. Because it is an inner class, an instance needs an enclosing MuDownload,
     * as in mdl.new downhandler(). setSize runs on the thread that calls down2sd and receives the
     * amount to add to the progress.
     */
    public abstract class downhandler {
        public abstract void setSize(int size);
    }
}
