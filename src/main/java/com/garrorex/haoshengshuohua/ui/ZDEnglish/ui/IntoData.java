/*
 * Copies bundled data into app storage and imports a delimited word list into the learning
 * database. setData copies the raw resource zdenglish into a fixed databases path, but only when
 * that file is absent, and ensures an Android/data directory exists on external storage. setDanc
 * reads a text stream line by line, maps split fields onto a LearnDataModel and inserts each one
 * through LearnDataDao. readFilefromAssets copies a classpath asset into external Android/data
 * when the target file is absent. The methods share no state and can be called independently.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.LearnDataDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.LearnDataModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IntoData {
	public IntoData() {
	}
	
	
	public boolean setData(Context mContext){
		boolean ab =false;
				
		File dirf = new File("data/data/com.tianshengdiyi.kaiyanshare/databases"); 
		// mkdir creates only the last path segment, so the parent directories must already exist.
		if(!dirf.exists()){
			dirf.mkdir(); 			
		}
		
		
	    File file10=new File("data/data/com.tianshengdiyi.kaiyanshare/databases/zdenglish.db"); 
	    // Copying only when the file is absent keeps an existing database from being overwritten
	    // on later calls.
	    if(!file10.exists()){
	        try { 
	            FileOutputStream fos=new FileOutputStream("data/data/com.tianshengdiyi.kaiyanshare/databases/zdenglish.db"); 
	            byte[] buffer=new byte[1024*8]; 
	            int count=0; 
	            // 从源文件读取到缓冲区中  
	            InputStream is = mContext.getResources().openRawResource(R.raw.zdenglish);
	            // The loop stops as soon as read returns 0 or -1 (end of stream).
	            while((count=is.read(buffer))>0){ 
	                fos.write(buffer,0,count); 
	            }  
	            fos.close(); 
	            is.close();   
	        }catch (Exception e) {//捕获异常  
	            e.printStackTrace();   
	        } 
	    }
	    
	    String dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator +"Android"+File.separator +"data";
	    File dir = new File(dirPath);  
	    if(!dir.exists()){    	
	    	dir.mkdir();//如果不存在则创建  
	    }

		return ab;
	}
	
	
	public boolean setDanc( InputStream is, Context context, String title){
        boolean ab = false;
        BufferedReader br = null;
        
        try {
            br = new BufferedReader(new InputStreamReader(is));            
                String data = null;
                LearnDataDao ledao = new LearnDataDao(context);
                while ((data = br.readLine()) != null) {
                	
                	// Each trimmed line is split on "╆". Field 0 is skipped, fields 1 to 14 go to
                	// the setters below with double quotes stripped, and any later fields are
                	// ignored. Example: a line "x╆你好╆hello" sets only Ch="你好" and En="hello". An
                	// empty line still yields one element, so it becomes a row holding only the
                	// title and flags.
                	String[] sourceStrArray = data.trim().split("╆");                	
                	LearnDataModel lm = new LearnDataModel();                	
                	lm.setTypes("");
                	lm.setTitles(title);
					for (int i = 0; i < sourceStrArray.length; i++) {
						if((i != 0)){
							if(i==1){
								lm.setCh(sourceStrArray[i].replace("\"", ""));
							}else if(i==2){
								lm.setEn(sourceStrArray[i].replace("\"", ""));
							}else if(i==3){
								lm.setYn(sourceStrArray[i].replace("\"", ""));
							}else if(i==4){
								lm.setSpos(sourceStrArray[i].replace("\"", ""));
							}else if(i==5){
								lm.setEpos(sourceStrArray[i].replace("\"", ""));
							}else if(i==6){
								lm.setQuickspos(sourceStrArray[i].replace("\"", ""));
							}else if(i==7){
								lm.setQuickepos(sourceStrArray[i].replace("\"", ""));
							}else if(i==8){
								lm.setSlowspos(sourceStrArray[i].replace("\"", ""));
							}else if(i==9){
								lm.setSlowepos(sourceStrArray[i].replace("\"", ""));
							}
							else if(i==10){
								lm.setChinesespos(sourceStrArray[i].replace("\"", ""));
							}else if(i==11){
								lm.setChineseepos(sourceStrArray[i].replace("\"", ""));
							}else if(i==12){
								lm.setLes(sourceStrArray[i].replace("\"", ""));
							}else if(i==13){
								lm.setOpdate(sourceStrArray[i].replace("\"", ""));
							}else if(i==14){
								lm.setPrtles(sourceStrArray[i].replace("\"", ""));
							}
							
						}												
												
					
					}lm.setIsreads("否");
					// All three read flags are set to "否" ("no") on every imported row.
					lm.setYiisreade("否");
					lm.setTingisreade("否");
					ledao.add(lm);
                }
              is.close();                
            // Becomes true only after every line has been inserted. An IOException while reading
            // leaves it false, but rows already added stay in the database.
            ab = true;
        } catch (Resources.NotFoundException e) { 
           e.printStackTrace();  
            
        }catch (IOException e) {
           e.printStackTrace();
        }
		return ab;
	}
	
	
	public boolean readFilefromAssets(Context context, String assetsFile) {
		
		boolean ab = false;
		
		try {
			
			// The target is external storage path + "/Android/data/" + assetsFile, and it is only
			// written when it does not exist yet.
			String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator +"Android"+File.separator +"data"+File.separator + assetsFile;
			File file1 = new File(filePath);
			if(file1!=null && (!file1.exists())){
				// The asset is loaded through the class loader with an "/assets/" prefix, not
				// through AssetManager. A null stream means the name was not found, and the user
				// gets a toast.
				InputStream stream = getClass().getResourceAsStream("/assets/" +assetsFile);
				if(stream==null){				
					Toast.makeText(context, "assets no such file", Toast.LENGTH_SHORT).show();  
				}else{
					File file = new File(filePath);
					if(file!=null && (!file.exists())){
				        OutputStream output = null; 
				        try { 
				            output = new FileOutputStream(file); 
				            byte[] buffer = new byte[1024]; 
				            int count = 0; 
				            // Copies in 1 KB chunks until read signals end of stream with -1.
				            while ((count = stream.read(buffer)) != -1) { 
				                output.write(buffer, 0, count); 
				            } 
				            output.flush(); 
				        } catch (Exception e) { 
				            e.printStackTrace(); 
				        } finally { 
				            try { 
				                if (output != null) {
				                    output.close(); 
				                }
				                stream.close(); 
				            } catch (IOException e) { 
					            e.printStackTrace(); 
				            } 
				        }
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ab;
	}
	
	
	
}
