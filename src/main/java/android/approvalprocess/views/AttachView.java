/*
 * Shows a label beside a vertical list of attachment names, and opens an attachment when a
 * viewable name is tapped. The constructors store the activity, label and file list, size the row,
 * and build the views. Each viewable file gets an underlined blue name whose click handler reads
 * the FilesBean back from the view's tag. A tap either opens a PDF preview in WebViewActivity or
 * hands the file, as JSON, to FiledownloadPage. The id-and-suffix overload of downLoadAaatch sends
 * an AttachRequest through baseRequest, whose completion callback downloads the file into the
 * app's attachs folder and opens it.
 */
package android.approvalprocess.views;

import android.app.Activity;
import android.approvalprocess.FiledownloadPage;
import android.approvalprocess.R;
import android.approvalprocess.base.MAApplication;
import android.approvalprocess.entities.MyDocumentListResponse.MyDocumentItemsBean.FilesBean;
import android.approvalprocess.enums.RequestEnum;
import android.approvalprocess.ui.activityui.WebViewActivity;
import android.approvalprocess.utils.LoadWait;
import android.approvalprocess.utils.LogUnit;
import android.approvalprocess.utils.PariKeys;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.slcore.BaseForRequest;
import android.slcore.FileUtils;
import android.slcore.ObjectJudge;
import android.slcore.OpenFileUtils;
import android.slcore.entitys.BaseGsonEntity;
import android.slcore.enums.RequestUrlEnum;
import android.slcore.msgbox.MsgTip;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.util.PreferencesUtils;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.util.List;

public class AttachView extends LinearLayout{
	private Activity curractivity = null;
	private List<FilesBean> datasource = null;
	private String currDesText = "";//描述内容
	/**
	 * Wait dialog for the AttachRequest path; every place that shows or dismisses it checks for
	 * null first.
	 */
	private LoadWait msgwait = null;
	//true:表示需要透传到WebViewActivity打开,false:Java方式
	private boolean webViewOpen=false;
	
	public AttachView(Activity acty,String desText, List<FilesBean> source) {
		super(acty);
		curractivity = acty;
		datasource = source;
		currDesText = desText;
		setCurrentView();
		createAttachView();
	}
	public AttachView(Activity acty,String desText, List<FilesBean> source,boolean webViewOpen) {
		super(acty);
		curractivity = acty;
		datasource = source;
		currDesText = desText;
		setCurrentView();
		createAttachView();
		// webViewOpen is read only when a name is tapped, so setting it after the views are built
		// still takes effect.
		this.webViewOpen=webViewOpen;
	}
	
	private void setCurrentView(){
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT));
	    this.setOrientation(HORIZONTAL);	
	}
	
	private void createAttachView(){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		LinearLayout desLayout = new LinearLayout(curractivity);
		desLayout.setLayoutParams(param);
		
		TextView desView = new TextView(curractivity);
		desView.setGravity(15);
		desView.setTextColor(getResources().getColor(R.color.progressformtitletextcolor));
		if(!ObjectJudge.isNullOrEmpty(currDesText)){
			desView.setText(currDesText);
		}
		desView.setPadding(10, 0, 0, 0);
		desLayout.addView(desView,param);
		this.addView(desLayout);
		
		LinearLayout attachLayout = new LinearLayout(curractivity);
		attachLayout.setOrientation(LinearLayout.VERTICAL);
		if(datasource != null && !datasource.isEmpty() && datasource.size() > 0){
			LinearLayout.LayoutParams paramat = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.WRAP_CONTENT);
			paramat.setMargins(20, 2, 8, 2);
			for(int i = 0; i < datasource.size();i++){
				FilesBean attachi = datasource.get(i);
				// Entries missing a name or an ID are left out, so the list can be shorter than
				// the source.
				if(attachi == null || ObjectJudge.isNullOrEmpty(attachi.getFileName()) || ObjectJudge.isNullOrEmpty(attachi.getFileId())){
					continue;
				}
				
				TextView attachtext = new TextView(curractivity);
				// Files not marked viewable show a plain name with no click handler.
				if(attachi.isCanView()){
					SpannableString ss = new SpannableString(attachi.getFileName());  
					//设置下划线文字  
					ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
					//设置文字的前景色  
					ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
					attachtext.setText(ss); 
				
					String fileid = attachi.getFileId();
					String filename = attachi.getFileName();
					// A click handler is attached only when the file name yields a suffix; without
					// one, the name is styled as a link but does nothing when tapped.
					String suffname = FileUtils.getInstance().getFileSuffixName(filename);
					if(!ObjectJudge.isNullOrEmpty(fileid)&&
							!ObjectJudge.isNullOrEmpty(suffname)){
						// The tag carries the bean to the listener, which reads it back with a
						// cast; any exception there is logged rather than thrown.
						attachtext.setTag(attachi);
						attachtext.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View approveview) {
								try{
									FilesBean fileEntity = (FilesBean)approveview.getTag();
									downLoadAaatch(fileEntity);
								}catch(Exception ex){
									LogUnit.getInstance().logexception(ex);
								}
							}
							
						});
					}
				} else {					
					attachtext.setText(attachi.getFileName());
				}
				attachLayout.addView(attachtext,paramat);				
			}
		}
		this.addView(attachLayout);
	}
	
	private BaseForRequest<TempAttachEntity> baseRequest = new BaseForRequest<TempAttachEntity>(){
		
		@Override
		protected void RequestComplete(String results, String action, TempAttachEntity data) {
			try{
				// Callbacks for any other action are ignored, and an empty FileId or Suffix also
				// skips the download.
				if(action.equalsIgnoreCase(RequestEnum.AttachRequest.getValue())){
					if(!ObjectJudge.isNullOrEmpty(data.FileId) && !ObjectJudge.isNullOrEmpty(data.Suffix)){
						downLoadAndOpenAttach(data.FileId,data.Suffix);
					}
				}
			}catch(Exception ex){
				System.out.print("打开附件异常.");
			}finally{
				// The finally block dismisses the wait dialog after an open, a skipped action or
				// an exception.
				if(msgwait != null){
					msgwait.dismiss();
				}
			}
		}

		@Override
		protected void RequestError(String response, String action, TempAttachEntity data) {
			if(msgwait != null){
				msgwait.dismiss();
			}
			// Request errors show the generic failure text in a short toast.
			String textmsg = curractivity.getString(R.string.optor_fail);
			MsgTip.msgTipByShort(curractivity, textmsg);
		}

		@Override
		protected void RequestBegin(String action, TempAttachEntity data) {
		}
		
	};
	
	private void downLoadAaatch(FilesBean fileEntity) {
		try{
			//预览处理
			if(webViewOpen && fileEntity.getFileName().endsWith(".pdf")) {
				String oaUrl = "https://oamobile.corp.example:28385/pages/document/ViewPdf.aspx";
				String downloadUrl = String.format("%s?username=%s&fileid=%s&filename=%s",
						oaUrl,
						URLEncoder.encode(PreferencesUtils.getString(MAApplication.getInstance(), "USERNAME")),
						fileEntity.getFileId(),
						URLEncoder.encode(fileEntity.getFileName(), "UTF-8"));
				// The app's browser reads the address and the title as "url"/"title" extras.
				Intent intent = new Intent(curractivity, WebViewActivity.class);
				intent.putExtra("url", downloadUrl);
				intent.putExtra("title", "文件详情");
				curractivity.startActivity(intent);
				// Returning here keeps the download page from also opening.
				return;
			}

			Intent intent =new Intent();
			Bundle bundle = new Bundle();
			// FiledownloadPage receives the whole FilesBean as JSON under
			// PariKeys.filedownDatekey.
			String attachJSON = BaseGsonEntity.ToJson(fileEntity);
			bundle.putString(PariKeys.filedownDatekey, attachJSON);
			intent.putExtras(bundle);
			intent.setClass(curractivity,FiledownloadPage.class);
			curractivity.startActivity(intent);
		}catch(Exception ex){
			LogUnit.getInstance().logexception(ex);
		}
	}
	
	/**
	 * Shows the wait dialog, then issues the request. The TempAttachEntity sent with the request
	 * comes back as data in RequestComplete.
	 */
	private void downLoadAaatch(String fileid,String suffix){
		try{
			if(msgwait != null){
				String textmsg = curractivity.getString(R.string.loading_file);
				msgwait.setLoadText(textmsg);
				msgwait.show();
			}
			TempAttachEntity attachEntity = new TempAttachEntity();
			attachEntity.FileId = fileid;
			attachEntity.Suffix = suffix;
			RequestParams params = new RequestParams();
			params.put("fileid", fileid);
			baseRequest.httpRequestObject(curractivity, RequestUrlEnum.DownloadUrl, RequestEnum.AttachRequest.getValue(), params, attachEntity);
		}catch(Exception ex){
			LogUnit.getInstance().logexception(ex);
		}
	}
	
	private void downLoadAndOpenAttach(String fileid,String suffix){
		try{
			// The local file name is the ID followed by the suffix, e.g. 123 and .doc give
			// 123.doc.
			String temp = String.format("%1$s%2$s", fileid,suffix);
			// A name holding a slash or backslash, or equal to . or .., is dropped, so the name
			// stays a single entry inside the attachs folder.
			if(temp.indexOf('/') >= 0 || temp.indexOf('\\') >= 0 || temp.equals("..") || temp.equals(".")){
				return;
			}
			String localUrl = "http://files.example:106/ioswebservices/OADownloadHandler.ashx";
			String attachstr = String.format("%1$s?fileid=%2$s", localUrl,temp);
			// The target folder is the approotdirectory string with attachs/ appended.
			String attachroot = String.format("%1$s%2$s", curractivity.getString(R.string.approotdirectory),"attachs/");
			// Any exception while building the paths or opening the file is ignored.
			OpenFileUtils.getInstance().openFile(curractivity, attachstr, attachroot, temp, false, null,null);			
		}catch(Exception ex){}
	}
	
	/**
	 * Carries the ID and suffix through the request so the callback can use them; both start as
	 * empty strings.
	 */
	private class TempAttachEntity {
		public  String FileId = "";
		public String Suffix = "";
	}
	
}
