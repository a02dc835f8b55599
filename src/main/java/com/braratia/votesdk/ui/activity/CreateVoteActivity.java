/*
 * Collects a new vote's question text, a single or multiple choice toggle, an optional voice
 * recording, images from the camera or local storage, a deadline and the choice texts, and hands
 * them to a CreateVoteActivityController for upload. findViews binds the views and builds a header
 * from resources the host package supplies. initView then restores saved state or starts with two
 * empty choice rows, and setListener wires the clicks and recorder callbacks. Camera and local
 * image paths are kept in two separate lists, which are saved to the Bundle, trimmed by delete
 * events arriving in onEvent, and merged in send. The controller reports upload progress back
 * through the listener methods, which update the inherited mDialog and close the screen after
 * success.
 */
package com.braratia.votesdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.lzdevstructrue.ui.BaseActivity;
import com.android.lzdevstructrue.ui.BaseEvent;
import com.android.lzdevstructrue.utilUi.DialogManager;
import com.android.lzdevstructrue.utilscreenWH.MeasureUtil;
import com.zhihuigtuan.votesdk.R;
import com.braratia.votesdk.VoteSDK;
import com.braratia.votesdk.event.VoteImageBeanChooseEvent;
import com.braratia.votesdk.ui.activity.listener.CreateVoteActivityListener;
import com.braratia.votesdk.ui.controller.CreateVoteActivityController;
import com.braratia.votesdk.ui.widget.LoadingDialog;
import com.braratia.votesdk.ui.widget.MultiChoiceImageListView;
import com.braratia.votesdk.ui.widget.RecodeVoiceButton;
import com.braratia.votesdk.utils.ZHGUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建投票ui类，业务逻辑在uiController里
 */
public class CreateVoteActivity extends BaseActivity implements CreateVoteActivityListener, View.OnClickListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in initView. The two image lists
     * are saved separately so that delete events can still be routed to the list a path came from.
     */
    private static final String TAKE_IMAGEPATH_LIST = "TAKE_IMAGEPATH_LIST";         //照相返回的图片,用于数据保存
    private static final String LOCAL_IMAGEPATH_LIST = "LOCAL_IMAGEPATH_LIST";       //本地上传返回图片，用于数据保存
    private static final String REC_FILEPATH = "REC_FILEPATH";
    private static final String VOTE_CONTENT = "VOTE_CONTENT";
    private static final String DEADLINE = "DEADLINE";
    private static final String VOTE_TYPE = "VOTE_TYPE";
    private static final String CHOICE_ITEM_LIST = "CHOICE_ITEM_LIST";

    /**
     * Request codes told apart in onActivityResult, where camera results and local picker results
     * take different controller paths.
     */
    private static final int REQUESTCODE_TAKE_PHOTO = 1;
    private static final int REQUESTCODE_CHOOSE_PHOTO = 2;

    /**
     * The capacity of nine matches the image limit checked when photos are added. Both lists hold
     * file paths, and send merges them with camera paths first.
     */
    private ArrayList<String> takenImagePathList = new ArrayList<>(9);   //拍照返回图片路径
    private ArrayList<String> localImagePathList = new ArrayList<>(9);   //本地选择图片路径

    private EditText et_votetext;
    private ToggleButton tbtn_multichoice;
    private RecodeVoiceButton btn_recodevoice;
    private ImageView iv_del_voice;
    private MultiChoiceImageListView lv_chooseimage;
    private TextView tv_deadline;
    private TextView tv_additem;
    private LinearLayout ll_vote_items;
    /**
     * 所有投票选项列表
     */
    private ArrayList<EditText> choiceViewsList = new ArrayList<>();
    /**
     * 语音文件路径
     */
    private String REC_filepath;
    /**
     * 头部高度最外层布局
     */
    private LinearLayout ll_head;
    /**
     * 截止日期布局
     */
    private LinearLayout ll_pickdate;

    /**
     * The cast only succeeds when the inherited controller is a CreateVoteActivityController.
     * Every controller call in this class goes through this method.
     */
    @Override
    protected CreateVoteActivityController getController() {
        return (CreateVoteActivityController) controller;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_createvote;
    }

    @Override
    protected void findViews() {
        et_votetext = (EditText) findViewById(R.id.et_votetext);
        tbtn_multichoice = (ToggleButton) findViewById(R.id.tbtn_multichoice);
        iv_del_voice = (ImageView) findViewById(R.id.iv_del_voice);
        btn_recodevoice = (RecodeVoiceButton) findViewById(R.id.btn_recodevoice);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_additem = (TextView) findViewById(R.id.tv_additem);
        ll_vote_items = (LinearLayout) findViewById(R.id.ll_vote_items);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        ll_pickdate = (LinearLayout) findViewById(R.id.ll_pickdate);
        lv_chooseimage = (MultiChoiceImageListView) findViewById(R.id.lv_chooseimage);
        // The header depends on resources looked up by name. If any of them is missing, the
        // resulting exception is caught here and the header container is hidden, so the rest of
        // the screen still works.
        try {
            initHeadView();
        } catch (Exception e) {
            e.printStackTrace();
            ll_head.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化头部View
     */
    private void initHeadView() {
        // The layout, ids and colours are resolved in the package reported by VoteSDK, so the host
        // app supplies them. getIdentifier returns 0 for a missing name, which makes the inflate
        // throw or leaves a null view that fails on setOnClickListener.
        int id = getResources().getIdentifier("header_container", "layout", VoteSDK.getInstance().getPackageName());
        ViewGroup headViewer = (ViewGroup) LayoutInflater.from(this).inflate(id, null, false);
        ll_head.addView(headViewer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // header_container
        int id_left = getResources().getIdentifier("head_left_btn", "id", VoteSDK.getInstance().getPackageName());
        View view_left = headViewer.findViewById(id_left);
        int id_right = getResources().getIdentifier("head_right_btn", "id", VoteSDK.getInstance().getPackageName());
        View view_right = headViewer.findViewById(id_right);
        int id_center = getResources().getIdentifier("head_center_tv", "id", VoteSDK.getInstance().getPackageName());
        View view_center = headViewer.findViewById(id_center);
        view_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // send runs only when ZHGUtils.isFastDoubleClick returns false, which filters rapid
        // repeated taps on the send button.
        view_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ZHGUtils.isFastDoubleClick()) {
                    send();
                }
            }
        });
        // Text and colour are applied only when the host's views are TextViews; any other view
        // type keeps the look defined by the host layout.
        if (view_left instanceof TextView) {
            int textColor = getResources().getIdentifier("head_title_text_color", "color", VoteSDK.getInstance().getPackageName());
            ((TextView) view_left).setText(R.string.back);
            ((TextView) view_left).setTextColor(getResources().getColor(textColor));
        }
        if (view_right instanceof TextView) {
            int textColor = getResources().getIdentifier("head_title_text_color", "color", VoteSDK.getInstance().getPackageName());
            ((TextView) view_right).setText(R.string.send);
            ((TextView) view_right).setTextColor(getResources().getColor(textColor));
        }
        if (view_center instanceof TextView) {
            int textColor = getResources().getIdentifier("head_title_center_text_color", "color", VoteSDK.getInstance().getPackageName());
            ((TextView) view_center).setText(R.string.create_vote);
            ((TextView) view_center).setTextColor(getResources().getColor(textColor));
        }
        int bgColor = getResources().getIdentifier("head_title_center_bg_color", "color", VoteSDK.getInstance().getPackageName());
        ll_head.setBackgroundResource(bgColor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On recreation, the paths, recording, choice texts, content, deadline and toggle state
        // are put back, mostly through the controller. On a fresh start, two empty rows are added,
        // which is the minimum number of choices that send accepts.
        if (savedInstanceState != null) {
            takenImagePathList = savedInstanceState.getStringArrayList(TAKE_IMAGEPATH_LIST);
            localImagePathList = savedInstanceState.getStringArrayList(LOCAL_IMAGEPATH_LIST);
            REC_filepath = savedInstanceState.getString(REC_FILEPATH);
            getController().restoreChoiceItemList(savedInstanceState.getStringArrayList(CHOICE_ITEM_LIST));
            getController().restoreChoosedImagesData(takenImagePathList, localImagePathList, lv_chooseimage);
            getController().restoreRecFilepath(REC_filepath, btn_recodevoice, iv_del_voice);
            getController().restoreVoteContent(savedInstanceState.getString(VOTE_CONTENT), et_votetext);
            tv_deadline.setText(savedInstanceState.getString(DEADLINE));
            tbtn_multichoice.setChecked(savedInstanceState.getBoolean(VOTE_TYPE));
        } else {
            addChoiceItem("");
            addChoiceItem("");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Choice texts are read from choiceViewsList at save time, so rows added or removed since
        // creation are saved as they currently stand.
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(TAKE_IMAGEPATH_LIST, takenImagePathList);
        outState.putStringArrayList(LOCAL_IMAGEPATH_LIST, localImagePathList);
        outState.putString(REC_FILEPATH, REC_filepath);
        outState.putStringArrayList(CHOICE_ITEM_LIST, getController().getChoiceItemList(choiceViewsList));
        outState.putBoolean(VOTE_TYPE, tbtn_multichoice.isChecked());
        outState.putString(VOTE_CONTENT, et_votetext.getText().toString());
        outState.putString(DEADLINE, tv_deadline.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.putStringArrayList(TAKE_IMAGEPATH_LIST, takenImagePathList);
        savedInstanceState.putStringArrayList(LOCAL_IMAGEPATH_LIST, localImagePathList);
        savedInstanceState.putString(REC_FILEPATH, REC_filepath);
        savedInstanceState.putStringArrayList(CHOICE_ITEM_LIST, getController().getChoiceItemList(choiceViewsList));
        savedInstanceState.putBoolean(VOTE_TYPE, tbtn_multichoice.isChecked());
        savedInstanceState.putString(VOTE_CONTENT, et_votetext.getText().toString());
        savedInstanceState.putString(DEADLINE, tv_deadline.getText().toString());
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the screen stops being visible. The recorder itself is reset
        // only in onDestroy.
        super.onStop();
        //退出时停止播放
        btn_recodevoice.stopPlay(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时清除状态
        btn_recodevoice.reset();
    }

    @Override
    protected void setListener() {
        // The image list's add button opens the dialog that asks whether the image comes from the
        // camera or from local storage.
        lv_chooseimage.setOnImageButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseDialog();
            }
        });
        iv_del_voice.setOnClickListener(this);
        ll_pickdate.setOnClickListener(this);
        tv_additem.setOnClickListener(this);
        // These callbacks drive the record button's icon and text and the delete icon.
        // onRecodeing, onPlayStop and onPlaying wrap their work in runOnUiThread, so they can be
        // called from another thread. The other callbacks touch views directly, so they must
        // arrive on the UI thread.
        btn_recodevoice.setListener(new RecodeVoiceButton.RecodeVoiceListener() {
            @Override
            public void onRecodeing(final int recTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The delete icon stays hidden while recording and only reappears in
                        // onRecodeSuccess.
                        btn_recodevoice.setText(getString(R.string.recording_click, ZHGUtils.secondsToMinute(recTime)));
                        iv_del_voice.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onRecodeSuccess(String filePath, int recTime) {
                Drawable drawable = getResources().getDrawable(R.drawable.vote_play);
                btn_recodevoice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                btn_recodevoice.setText(ZHGUtils.secondsToMinute(recTime));
                iv_del_voice.setVisibility(View.VISIBLE);
                // The path is stored only on success, so a failed recording leaves the previous
                // value in place. send submits whatever path is held here.
                REC_filepath = filePath;    //记录文件路径
            }

            @Override
            public void onRecodeStart() {
                Drawable drawable = getResources().getDrawable(R.drawable.vote_record_a);
                btn_recodevoice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                btn_recodevoice.setText(getString(R.string.recording_click, "00:00"));
                iv_del_voice.setVisibility(View.GONE);
            }

            @Override
            public void onRecodeFailure() {
                Drawable drawable = getResources().getDrawable(R.drawable.vote_record);
                btn_recodevoice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                btn_recodevoice.setText(R.string.click_recode);
                iv_del_voice.setVisibility(View.GONE);
            }

            @Override
            public void onPlayStart() {
                Drawable drawable = getResources().getDrawable(R.drawable.vote_stop);
                btn_recodevoice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                btn_recodevoice.setText("00:00");
            }

            @Override
            public void onPlayStop() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = getResources().getDrawable(R.drawable.vote_play);
                        btn_recodevoice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        // getDuration is divided by 1000 because secondsToMinute takes seconds;
                        // for example, 65000 becomes 65.
                        btn_recodevoice.setText(ZHGUtils.secondsToMinute((btn_recodevoice.getDuration() / 1000)));
                    }
                });
            }

            @Override
            public void onPlaying(final int playTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_recodevoice.setText(ZHGUtils.secondsToMinute(playTime));
                    }
                });
            }
        });
    }

    @Override
    public void onEvent(BaseEvent event) {
        if (event instanceof VoteImageBeanChooseEvent) {
            switch (event.eventCode) {
                // Code 1 is a delete from the image list. The path is removed from the camera list
                // first and only from the local list when it was not found there, so a path
                // present in both lists loses only its camera copy.
                case 1:  //删除按钮点击事件
                    String path = ((VoteImageBeanChooseEvent) event).getImageBean().getFilepath();
                    if (!takenImagePathList.remove(path)) {
                        localImagePathList.remove(path);
                    }
                    break;
            }
        }
    }

    private void send() {
        //弹出进度
        mDialog = new LoadingDialog(context);
        mDialog.show();
        //验证投票选项，非空选项少于两个时提示
        ArrayList<String> choiceItems = new ArrayList<>();
        // Empty choice rows are dropped. Rows "A", "" and "B" give ["A", "B"] and pass the check,
        // while "A" and "" give one choice, so a toast is shown and the loading dialog is closed.
        int size = choiceViewsList.size();
        for (int i = 0; i < size; i++) {
            String text = choiceViewsList.get(i).getText().toString();
            if (!TextUtils.isEmpty(text)) {
                choiceItems.add(text);
            }
        }
        if (choiceItems.size() < 2) {
            Toast.makeText(getApplicationContext(), R.string.less_choice_item, Toast.LENGTH_SHORT).show();
            dismissDialog();
        } else {//投票选项符合
            // Camera paths come before local paths in the submitted list. Progress then comes back
            // through the onVoteUpload listener methods, which reuse the LoadingDialog opened
            // above.
            ArrayList<String> imageFiles = new ArrayList<>(9);
            imageFiles.addAll(takenImagePathList);
            imageFiles.addAll(localImagePathList);
            getController().submitClientVote(et_votetext.getText().toString()
                    , tv_deadline.getText().toString()
                    , tbtn_multichoice.isChecked()
                    , imageFiles
                    , REC_filepath
                    , choiceItems);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For accepted results, a loading dialog covers the
        // controller's handling of the image and is dismissed after either branch.
        if (resultCode == Activity.RESULT_OK) {
            //弹出进度
            mDialog = new LoadingDialog(context);
            mDialog.show();
            switch (requestCode) {
                case REQUESTCODE_TAKE_PHOTO://拍照
                    // A new camera photo is refused once the image list already holds nine images.
                    // The early return also skips the dismissDialog call at the end, so the dialog
                    // is dismissed here instead.
                    if (lv_chooseimage.getSize() >= 9) {
                        Toast.makeText(getApplicationContext(), R.string.can_not_add_more_photo, Toast.LENGTH_SHORT).show();
                        dismissDialog();
                        return;
                    }
                    getController().handleTakenPhoto(lv_chooseimage, takenImagePathList);
                    break;
                case REQUESTCODE_CHOOSE_PHOTO://本地图片
                    // The local picker returns its paths under "FILEPATHLIST", and they are passed
                    // to the controller together with localImagePathList and the image list view.
                    List<String> filePath = data.getStringArrayListExtra("FILEPATHLIST");
                    getController().handleLocalPhotos(lv_chooseimage, localImagePathList, filePath);
                    break;
            }
            dismissDialog();
        }
    }

    /**
     * 选择图片来源的对话框
     */
    private void showChooseDialog() {
        AlertDialog.Builder builder = DialogManager.createAlertDialogBuilder(context, R.string.pick, null, null, false);
        builder.setItems(new String[]{getString(R.string.take_photo), getString(R.string.upload_photo), getString(R.string.CancelButton)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        getController().takePhoto(REQUESTCODE_TAKE_PHOTO);
                        break;
                    case 1:
                        // The picker receives the current local selection and a limit of nine
                        // minus the camera images; for example, 3 taken photos leave room for 6
                        // local ones.
                        startActivityForResult(MultiPhotosActivity.createIntent(context, localImagePathList, 9 - takenImagePathList.size()), REQUESTCODE_CHOOSE_PHOTO);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        // Storing the dialog in mDialog replaces the earlier reference. The upload callbacks act
        // only while mDialog holds a LoadingDialog.
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the three views that setListener registers with this activity.
        if (view.getId() == R.id.ll_pickdate) {
            showDatePickDialog();
        } else if (view.getId() == R.id.tv_additem) {//添加更多投票项
            addChoiceItem("");
        } else if (view.getId() == R.id.iv_del_voice) {//删除语音
            deleteREC();
        }
    }

    /**
     * 删除语音
     */
    private void deleteREC() {
        // Returns the record button to its idle icon and text, the same look onRecodeFailure sets.
        // The path is cleared to an empty string, so send then submits an empty recording path.
        btn_recodevoice.stopPlay(true);
        Drawable drawable = getResources().getDrawable(R.drawable.vote_record);
        btn_recodevoice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        btn_recodevoice.setText(R.string.click_recode);
        iv_del_voice.setVisibility(View.GONE);
        REC_filepath = "";
    }

    /**
     * 日期选择对话框
     */
    private void showDatePickDialog() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months count from zero, so month + 1 is checked. A rejected date only
                // shows a toast and leaves tv_deadline unchanged.
                if (!ZHGUtils.compareNowTime(year, month + 1, day)) {//不能设置今天之前的时间
                    Toast.makeText(getApplicationContext(), R.string.error_deadline, Toast.LENGTH_SHORT).show();
                    dismissDialog();
                } else {
                    String strYear = String.valueOf(year);
                    String strMonth;
                    String strDay;
                    //处理月份和天数，保持通用格式
                    if (month + 1 < 10) {
                        strMonth = "0" + (month + 1);
                    } else {
                        strMonth = String.valueOf(month + 1);
                    }
                    if (day < 10) {
                        strDay = "0" + day;
                    } else {
                        strDay = String.valueOf(day);
                    }
                    String deadline = strYear + "-" + strMonth + "-" + strDay;
                    tv_deadline.setText(deadline);
                }
            }
        };
        mDialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDialog.show();
    }

    /**
     * 动态添加投票选项
     *
     * @param content 默认Content
     */
    public void addChoiceItem(String content) {
        // The row count is read before the new row is added, so the first row (index 0) gets no
        // negative top margin.
        int index = choiceViewsList.size();
        //vote_options_item布局
        final LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_vote_options_item, ll_vote_items, false);
        //当前投票项的删除按钮
        ImageView ib_del = (ImageView) rootView.findViewById(R.id.ib_del);
        final EditText et_choicetext = (EditText) rootView.findViewById(R.id.et_choicetext);
        //对ID进行Hash，防止ID冲突
        et_choicetext.setId(et_choicetext.hashCode());
        et_choicetext.setText(content);
        ib_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the first row is removed, the row that becomes first loses its -1 top
                // margin so it lines up with the container's top.
                if (ll_vote_items.getChildAt(0) == rootView) {
                    //当前删除项是首项，修改它的下一项的上边距，有删除后才改变
                    View secondView = ll_vote_items.getChildAt(1);
                    if (secondView != null) {
                        ((LinearLayout.LayoutParams) secondView.getLayoutParams()).topMargin = 0;
                    }
                }
                ll_vote_items.removeView(rootView);
                // Removing the EditText keeps choiceViewsList in step with the visible rows, so
                // send and onSaveInstanceState see only what is shown. Rows can be removed below
                // two; send then rejects the vote.
                choiceViewsList.remove(et_choicetext);
            }
        });
        choiceViewsList.add(et_choicetext);
        // Each row is 48dp tall. Every row after the first gets a -1 top margin, so neighbouring
        // borders overlap into a single divider line.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtil.getInstance().dip2px(48));
        if (index != 0) {
            layoutParams.topMargin = -1;//设置为-1能合并投票选项之间的分割线
        }
        ll_vote_items.addView(rootView, layoutParams);
    }

    /**
     * Step=> 1
     * 客户端投票开始上传数据
     */
    @Override
    public void onVoteUploadStarting() {
        // Updates the text only while mDialog is the LoadingDialog; if another dialog has replaced
        // it, the call does nothing.
        if (mDialog != null && mDialog instanceof LoadingDialog) {
            ((LoadingDialog) mDialog).setText(R.string.client_vote_sending);
        }
    }

    /**
     * 投票上传失败
     */
    @Override
    public void onVoteUploadFailed() {
        if (mDialog != null && mDialog instanceof LoadingDialog) {
            ((LoadingDialog) mDialog).setText(R.string.client_vote_failure);
            ((LoadingDialog) mDialog).setProgress(R.drawable.ic_failure, false);
            // The failure icon and message stay visible for 2000 ms before the dialog is
            // dismissed. The activity stays open, so the form is kept for another send.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            }, 2000);
        }
    }

    /**
     * Step=> 2
     * 客户端投票数据上传中，显示进度
     *
     * @param progress 上传进度
     */
    @Override
    public void onVoteUploading(int progress) {
        if (mDialog != null && mDialog instanceof LoadingDialog) {
            ((LoadingDialog) mDialog).setText(getString(R.string.client_vote_file_upload, String.valueOf(progress)) + "%");
        }
    }

    /**
     * Step=> 3
     * 投票上传成功
     */
    @Override
    public void onVoteUploadSuccess() {
        if (mDialog != null && mDialog instanceof LoadingDialog) {
            ((LoadingDialog) mDialog).setText(R.string.client_vote_success);
            ((LoadingDialog) mDialog).setProgress(R.drawable.ic_success, false);
        }
        // The screen finishes 2000 ms after success. This is scheduled even when no LoadingDialog
        // is current, unlike the failure path.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
