/*
 * Checks whether the server's catalogue version for "zda" is newer than the one stored locally,
 * and if so downloads the catalogue and records the new version. onCreate starts a worker thread
 * that queries getVernols, compares the versions and then either runs MuDownload or posts a
 * message. A main-thread Handler turns those messages into progress updates, the up-to-date
 * notice, or the final saveVersion and exitcc calls. The worker writes needUpdate, checkFailed and
 * newVerno, and saveVersion later reads newVerno on the main thread after the last progress
 * message.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.PersonsDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.PersonsModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.WebserviceUtiler;

import java.util.Objects;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MuDownloadActivity extends Activity{
    private Context context;
    private TextView text;
    private ProgressBar load;
    private boolean needUpdate=false;
    /**
     * Set when the version check throws; the screen then closes without any notice.
     */
    private boolean checkFailed=false;
    /**
     * Server version captured by the check and written by saveVersion; it stays null when no
     * update is needed.
     */
    private String newVerno=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mudownload);
        context=this;
        MuDownloadActivity.this.text = findViewById(R.id.mulabel);
        MuDownloadActivity.this.load = findViewById(R.id.muload);
        MuDownloadActivity.this.setTitle("正在更新目录中,请不要关闭或操作软件...");
        MuDownloadActivity.this.text.setText("开始更新，请不要操作.\n更新完成后自动关闭,需重新打开!");

        // Created on the main thread without a Looper argument, so messages sent from the worker
        // are handled on the UI thread. what==1 means up to date; every other message carries a
        // progress increment in arg1.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==1){
                    Toast.makeText(context, "已是最新版本！", Toast.LENGTH_SHORT).show();
                    MuDownloadActivity.this.text.setText("已是最新版本！");
                    finish();
                }else {
                    // Progress is cumulative. With a maximum of 3, steps 0, 1, 1, 1 give 0, 1, 2,
                    // 3.
                    int pro=MuDownloadActivity.this.load.getProgress();
                    pro=pro+msg.arg1;
                    MuDownloadActivity.this.load.setProgress(pro);
                    MuDownloadActivity.this.text.setText("开始更新，请不要操作.\n更新完成后自动关闭,需重新打开!\n" + Integer.toString(pro));
                    // This is where a successful download leaves: once the summed steps reach
                    // the maximum set from getLength().
                    if(pro>=MuDownloadActivity.this.load.getMax()) {
                        MuDownloadActivity.this.saveVersion();
                        MuDownloadActivity.this.exitcc();
                    }
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Key used both for the server query and for the local PersonsDao record that
                    // holds the stored version.
                    String names="zda";
                    String nameSpace="http://tempuri.org/";
                    String url="http://www.service.example:880/webservices/JmService.asmx";

                    String methodName="getVernols";

                    String[] paramName={"lessonname"};
                    Object[] paramVleu={names};

                    WebserviceUtiler wg=new WebserviceUtiler(nameSpace, methodName, url, paramName, paramVleu);
                    SoapSerializationEnvelope envelope=wg.getWebServicesReturner();
                    SoapObject detail = null;
                    try {
                        if(envelope!=null){
                            if(envelope.getResponse()!=null){
                                SoapObject ii = (SoapObject) envelope.bodyIn;
                                detail = (SoapObject) ii.getProperty(methodName+"Result");
                                // An update is needed when no local version is stored or the server's is newer
                                PersonsDao pDao=new PersonsDao(context);
                                PersonsModel pModel=pDao.find(names);
                                // Example: stored version "5" and server "7" needs an update.
                                // Server "5" against stored "5" does not, and leads to the
                                // up-to-date message.
                                if(pModel!=null){
                                    // A non-numeric version throws NumberFormatException, which
                                    // the outer catch takes. needUpdate then stays false and the
                                    // screen closes, as when the catalogue cannot be fetched.
                                    if(Integer.parseInt(detail.getProperty("Verno").toString())>Integer.parseInt(pModel.getMuversion())) {
                                        // The new version is stored once the catalogue download
                                        // completes.
                                        newVerno=detail.getProperty("Verno").toString();
                                        needUpdate=true;
                                    }
                                }else {
                                    newVerno=detail.getProperty("Verno").toString();
                                    needUpdate=true;
                                }
                            }
                        }
                    } catch (SoapFault e) {
                        // A fault means no comparison was made; checkFailed makes the screen close
                        // without the notice.
                        checkFailed=true;
                        e.printStackTrace();
                    }
                } catch (final Exception e) {
                    checkFailed=true;
                    e.printStackTrace();
                }

                if (needUpdate) {
                    MuDownload mdl=null;
                    // A failure here closes the screen without saving the version, so the next
                    // visit checks again.
                    try{mdl= new MuDownload(context);}catch (Exception e){
                        finish();
                        e.printStackTrace();
                        return;
                    }
                    // The maximum is the entry count, so completion is detected once the summed
                    // steps equal it.
                    load.setMax(mdl.getLength());
                    // requireNonNull only wraps the qualified inner-class creation; mdl is already
                    // set because the constructor returned.
                    if (mdl.down2sd(Objects.requireNonNull(mdl).new downhandler() {
                        @Override
                        public void setSize(int size){
                            // Messages from obtainMessage have what 0, so the Handler treats them
                            // as progress steps.
                            Message msg = handler.obtainMessage();
                            msg.arg1 = size;
                            msg.sendToTarget();
                        }
                    }) == 0) {
                        // A return of 0 closes the screen without saveVersion, so the stored
                        // version stays old and the next check offers the update again.
                        finish();
                    }
                } else if (checkFailed) {
                    finish();
                } else {
                    // what=1 selects the up-to-date branch in the Handler.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Hands result code RESULT_CANCELED with extra "xuebaofu"="22" to the caller. CLEAR_TOP together with
     * SINGLE_TOP reuses an existing ZDMainActivity in the task and removes the activities above
     * it, instead of creating a new instance.
     */
    private void exitcc(){
        Intent intent = new Intent();
        intent.putExtra("xuebaofu", "22");
        setResult(RESULT_CANCELED, intent);
        Intent intent1=new Intent(this, ZDMainActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent1);
        finish();
    }

    /**
     * Stores newVerno under "zda", updating the existing record or creating one. It is called only
     * once the progress bar reaches its maximum.
     */
    private void saveVersion(){
        PersonsDao pDao=new PersonsDao(context);
        PersonsModel pModel=pDao.find("zda");
        if(pModel!=null){
            pModel.setMuversion(newVerno);
            pDao.update(pModel);
        }else {
            PersonsModel p=new PersonsModel();
            p.setName("zda");
            p.setMuversion(newVerno);
            pDao.save(p);
        }
    }
}
