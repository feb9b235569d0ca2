/*
 * Builds, in code, a bordered vertical panel that lists an approval history followed by the people
 * whose approval is still pending. The constructor stores the activity and both lists, styles the
 * panel itself, and then adds one block per ApproveInfo. Each block holds the node name with its
 * date, the user with the action taken, a red feedback line, and an AttachView for any attached
 * files. Dotted one-pixel dividers separate the blocks, and a final block numbers the pending
 * approver entries. All text views come from two helpers that share the colour lookup in
 * setTvColor.
 */
package android.approvalprocess.views;

import android.app.Activity;
import android.approvalprocess.R;
import android.approvalprocess.entities.ApproveInfo;
import android.approvalprocess.entities.ApproverEntity;
import android.approvalprocess.entities.OpinionEntity;
import android.approvalprocess.enums.LayoutDirection;
import android.content.res.ColorStateList;
import android.slcore.ObjectJudge;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ApprovalRecordView extends LinearLayout{
	/**
	 * Context for every child view and for the string lookups.
	 */
	private Activity curractivity = null;
	private List<ApproveInfo> datasource = null;
	private List<ApproverEntity> currentApprover = null;
	
	public ApprovalRecordView(Activity acty, 
			List<ApproveInfo> source,List<ApproverEntity> currapprovors ) {
		super(acty);
		setOrientation(LinearLayout.VERTICAL);
		curractivity = acty;
		datasource = source;
		currentApprover = currapprovors;
		// Styling runs before any children are added; orientation is set first so every block
		// stacks vertically.
		setCurrentView();
		createRecordView();
	}
	
	private void setCurrentView() {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margin and padding values are raw pixels, not dp, so the spacing looks smaller on denser
		// screens.
		param.setMargins(8,8,8,8);
		this.setPadding(4, 4, 4, 4);
		this.setBackgroundResource(R.drawable.corners_bg);
		this.setLayoutParams(param);
	}
	
	private void createRecordView() {
		// A null or empty history adds no record blocks, but pending approvers are still shown
		// below.
		if(datasource != null && !datasource.isEmpty() && datasource.size() > 0){
			for(int i = 0;i < datasource.size();i++){
				ApproveInfo tempapprove = datasource.get(i);
				// Entries with no node name are skipped entirely, including their user, opinion
				// and files.
				if(tempapprove == null || ObjectJudge.isNullOrEmpty(tempapprove.NodeName))
					continue;
				LinearLayout layout = new LinearLayout(curractivity);
				layout.setPadding(0, 4, 0, 4);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				//审批节点名称和审批时间
				LinearLayout popupNodeNameAndTimeLayout = new LinearLayout(curractivity);
				popupNodeNameAndTimeLayout.setPadding(0, 2, 0, 4);
				popupNodeNameAndTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				String nodename = tempapprove.NodeName;
				if(!ObjectJudge.isNullOrEmpty(nodename)){
					TextView nodenameText = createTextView(nodename, LayoutDirection.Left, 
							R.color.progressformtitletextcolor);					
					popupNodeNameAndTimeLayout.addView(nodenameText);
					
					TextView timeText = createTextView(tempapprove.ApproveDate, LayoutDirection.Right, 
							R.color.detailformtextcolor);
					popupNodeNameAndTimeLayout.addView(timeText);
				}
				layout.addView(popupNodeNameAndTimeLayout);
				
				// The user row, with the approval action on its right, appears only when UserName
				// is set.
				if(!ObjectJudge.isNullOrEmpty(tempapprove.UserName)){
					LinearLayout popupUserNameLayout = new LinearLayout(curractivity);
					popupUserNameLayout.setPadding(0, 2, 0, 4);
					popupUserNameLayout.setOrientation(LinearLayout.HORIZONTAL);
					
					TextView usernameText = createTextView(tempapprove.UserName, LayoutDirection.Left, 
							R.color.progressformtitletextcolor);
					popupUserNameLayout.addView(usernameText);
					TextView approveopText = createTextView(tempapprove.ApproveOperate,LayoutDirection.Right, 
							R.color.detailformtextcolor);
					popupUserNameLayout.addView(approveopText);
					
					layout.addView(popupUserNameLayout);
				}
				
				//签字意见
				OpinionEntity approvalopinion = tempapprove.Opinion;
				if(approvalopinion != null){
					if(!ObjectJudge.isNullOrEmpty(approvalopinion.Content)){
						String feedtext = this.curractivity.getResources().getString(R.string.feedback);
                        // The feedback label gets a full-width colon only when the text has none.
                        // 同意 becomes label：同意, ：同意 becomes label：同意, and 备注：同意 is shown alone
                        // without the label.
                        if(approvalopinion.Content.indexOf("：")<0){
                            feedtext = feedtext+"："+approvalopinion.Content;
                        } else if (approvalopinion.Content.indexOf("：")==0){
                            feedtext = feedtext + approvalopinion.Content;
                        }else{
                            feedtext = approvalopinion.Content;
                        }

						TextView rttext = createRowText(feedtext,
								R.color.red);
						layout.addView(rttext);
					}
					//附件信息
					if(approvalopinion.Files != null && !approvalopinion.Files.isEmpty()  && approvalopinion.Files.size() > 0){
						String attachtext = curractivity.getResources().getString(R.string.attachtext);
						LinearLayout approverOpinionAttachLayout = new LinearLayout(curractivity);
						approverOpinionAttachLayout.setPadding(10, 0, 16, 0);
						//附件视图
						AttachView approvalOpinionAttachView = new AttachView(curractivity, attachtext, approvalopinion.Files);
						approverOpinionAttachLayout.addView(approvalOpinionAttachView);
						layout.addView(approverOpinionAttachLayout);
					}		
				}			
				this.addView(layout);	
				//添加连接符
				if(i+1 < datasource.size()){
					addSplitView();
				}
			}
		}
		//当前审批
		if(!ObjectJudge.isNullOrEmpty(currentApprover)){
			addSplitView();
			createCurrApproverView();
		}
	}
	
	private void addSplitView(){
		View dotview = new View(curractivity);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,1);
		param.setMargins(4, 0, 4, 0);
		dotview.setBackgroundResource(R.drawable.dote);
		this.addView(dotview,param);
	}
	
	/**
	 * Lists each pending entry as index、NodeName starting at 1, e.g. two entries give 1、A and 2、B.
	 * Every list element must be non-null.
	 */
	private void createCurrApproverView(){
		LinearLayout layout = new LinearLayout(curractivity);
		layout.setPadding(0,4, 0, 4);
		layout.setOrientation(LinearLayout.VERTICAL);
				
		layout.addView(createTextView(
				curractivity.getString(R.string.currapproverpersonal),
				LayoutDirection.Left,
				R.color.progressformtitletextcolor));
		
		for(int i = 0;i < currentApprover.size();i++){
			ApproverEntity approveri = currentApprover.get(i);
			String senddemtext = String.format("%1$d、%2$s", (i+1),approveri.NodeName);				
			TextView rttext = createRowText(senddemtext,
					R.color.detailformtextcolor);
			layout.addView(rttext);
		}
		this.addView(layout);
	}
	
	
	/**
	 * Left and Right views share a row by weight. With both wrapping their text, spare width is
	 * split 10:12, so 22 spare pixels give 10 to the left view and 12 to the right. A direction
	 * other than these two gets weight 0 and no padding.
	 */
	private TextView createTextView(String title,LayoutDirection direct,int backcolor){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		
		TextView textview = new TextView(curractivity);
		
		if(direct == LayoutDirection.Left){
			textview.setPadding(10, 0, 10, 0);
			param.weight = 10;
			textview.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}else if (direct == LayoutDirection.Right){
			param.weight = 12;
			textview.setPadding(8, 0, 16, 0);
			textview.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		}
		
		textview.setTextColor(R.color.progressformtitletextcolor);
		textview.setLayoutParams(param);
		textview.setText(title);
		// The colour passed in is applied last and, when its lookup succeeds, replaces the colour
		// set above.
		setTvColor(textview, backcolor);		
		return textview;
	}
	
	private TextView createRowText(String title,int backcolor){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		TextView textview = new TextView(curractivity);
		textview.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		textview.setPadding(10, 0, 16, 0);
		textview.setTextColor(R.color.progressformtitletextcolor);
		textview.setLayoutParams(param);
		textview.setText(title);
		setTvColor(textview, backcolor);
		return textview;
	}
	
	/**
	 * Any failure to resolve the resource is ignored, which leaves the view's current text colour
	 * in place.
	 */
	private void setTvColor(TextView desview,int resid){
		try{
			ColorStateList mColor = getResources().getColorStateList(resid);
			if(mColor != null)
				desview.setTextColor(mColor);
		}catch(Exception ex){}
	}
}
