/*
 * Runs a stepwise profile-completion flow. It queues the layout ids of step fragments and shows
 * them one at a time in a container, advancing when a fragment calls back through
 * InterceptWomanInfoListener. The queue is built once from the current user, the isLogin extra and
 * the application's perfect-info flag. fragmentIds holds the steps still to show, and the head of
 * iconIds picks what the action bar's right button triggers. Setters such as setJob or setIncome
 * map a chosen display name to an id through YYDataPool, store it on a shared UploadMyInfoRequest,
 * then check whether the flow has reached its end. When the entry was a login and the user's
 * gender is 1, onDestroy may open a follow-up screen.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.listener.InterceptWomanInfoListener;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.fragment.Ask4InfoContentSayHellos;
import com.app.ui.fragment.InterceptWomanInfoFragment1;
import com.app.ui.fragment.InterceptWomanInfoFragment2;
import com.app.ui.fragment.InterceptWomanInfoFragment22;
import com.app.ui.fragment.InterceptWomanInfoFragment23;
import com.app.ui.fragment.InterceptWomanInfoFragment3;
import com.app.ui.fragment.InterceptWomanInfoFragment4;
import com.app.ui.fragment.InterceptWomanInfoFragment5;
import com.app.ui.fragment.InterceptWomanInfoFragment6;
import com.app.ui.fragment.IntroduceMyselfFragment;
import com.app.ui.fragment.TranscribeVoiceFragment;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("ResourceAsColor")
public class InterceptWomanInfoActivity  extends
        MediaPlayerActivity implements NewHttpResponeCallBack,InterceptWomanInfoListener{

    private static final int FRAGMENT_TAG_ONE = 1;
    private static final int FRAGMENT_TAG_TWO = 2;
    private static final int FRAGMENT_TAG_THREE = 3;
    private static final int FRAGMENT_TAG_FOUR = 4;
    private static final int FRAGMENT_TAG_FIVE = 5;
    private static final int FRAGMENT_TAG_SIX = 6;

    /**
     * Reassigned by every addFragment call and then committed by initFragmentLayout; a
     * FragmentTransaction can be committed only once, so each step needs a fresh one.
     */
    private FragmentTransaction fragmentTransaction;

    private TextView stepIcon1;
    private TextView stepIcon2;
    private TextView stepIcon3;
    private TextView stepIcon4;
    private TextView stepIcon5;
    private TextView stepIcon6;

    private ImageView stepLine1;
    private ImageView stepLine2;
    private ImageView stepLine3;
    private ImageView stepLine4;
    private ImageView stepLine5;

    private InterceptWomanInfoFragment1 mInterceptWomanInfoFragment1;
    private IntroduceMyselfFragment mIntroduceMyselfFragment;
    private TranscribeVoiceFragment mTranscribeVoiceFragment;
    /**
     * Set by replaceFragment just before the say-hello step is shown when not logged in; both
     * action bar setups read it to pick the title.
     */
    private boolean mIsShowBatchSayHelloFragment = false;
    private boolean mIsLogin;
    private View mStepView;
    private ActionBarFragment actionBarFragment;
    /**
     * Set once the say-hello fragment is shown; after that the back key finishes the activity
     * instead of jumping to that step.
     */
    private boolean isShowAsk4Info = false;

    User user = new User();
    /**
     * Queue of layout ids still to show; initStepsFragment removes the head and displays it, so
     * the fragment on screen is no longer in the list.
     */
    ArrayList<Integer> fragmentIds = new ArrayList<Integer>();
    /**
     * Step numbers 1..n built once from the queue size; replaceFragment drops the head on each
     * advance, and the right button switches on the head value.
     */
    ArrayList<Integer> iconIds = new ArrayList<Integer>();
    /**
     * Shared request filled in by setJob, setStature, setIncome, setHobby, setCharacter and
     * setOption; setNickName builds and sends its own request instead.
     */
    UploadMyInfoRequest uploadMyInfoRequest = new UploadMyInfoRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interceptwomaninfo_activity);

        // Defaults to false when the extra is absent, which adds the say-hello step to the queue.
        mIsLogin = getIntent().getBooleanExtra("isLogin", false);

        // Must run before initView, because the first step shown is the introduce fragment, whose
        // branch calls actionBarFragment.setRightBtnName without a null check.
        intiActonBar();
        initView();
    }

    private void initView() {
        stepIcon1 = (TextView)findViewById(R.id.intercepterwomaninfo_step_1);
        stepIcon2 = (TextView)findViewById(R.id.intercepterwomaninfo_step_2);
        stepIcon3 = (TextView)findViewById(R.id.intercepterwomaninfo_step_3);
        stepIcon4 = (TextView)findViewById(R.id.intercepterwomaninfo_step_4);
        stepIcon5 = (TextView)findViewById(R.id.intercepterwomaninfo_step_5);
        stepIcon6 = (TextView)findViewById(R.id.intercepterwomaninfo_step_6);

        stepLine1 = (ImageView)findViewById(R.id.interceptwomaninfo_next_1);
        stepLine2 = (ImageView)findViewById(R.id.interceptwomaninfo_next_2);
        stepLine3 = (ImageView)findViewById(R.id.interceptwomaninfo_next_3);
        stepLine4 = (ImageView)findViewById(R.id.interceptwomaninfo_next_4);
        stepLine5 = (ImageView)findViewById(R.id.interceptwomaninfo_next_5);

        mStepView = findViewById(R.id.interceptwomaninfo_steps_view);

        // With a null current user nothing is queued and no fragment is ever shown.
        initInterceptWomanInfoSteps(YYApplication.getInstance().getCurrentUser());
    }

    /**
     * 根据id切换到对应的Fragment
     * @param fragmentId
     */
    private void addFragment(int fragmentId) {
        FragmentManager fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        Fragment fragment = null;

        // Each branch creates a new fragment instance; an id matching no branch leaves the freshly
        // begun transaction uncommitted.
        if (R.id.intercepterwomaninfo_step_1 == fragmentId) {
            mInterceptWomanInfoFragment1 = new InterceptWomanInfoFragment1();
            stepLine1.setBackgroundResource(R.drawable.intercept_step_p_1);
            initFragmentLayout(fragmentId, mInterceptWomanInfoFragment1);
        } else if(R.id.intercepterwomaninfo_step_2 == fragmentId){
            fragment = new InterceptWomanInfoFragment2();
            initFragmentLayout(fragmentId, fragment);
        } else if(R.id.intercepterwomaninfo_step_3== fragmentId){
            fragment = new InterceptWomanInfoFragment3();
            initFragmentLayout(fragmentId, fragment);
        } else if(R.id.intercepterwomaninfo_step_4== fragmentId){
            fragment = new InterceptWomanInfoFragment4();
            initFragmentLayout(fragmentId,fragment);
        } else if(R.id.intercepterwomaninfo_step_5== fragmentId){
            fragment = new InterceptWomanInfoFragment5();
            initFragmentLayout(fragmentId, fragment);
        } else if(R.id.intercepterwomaninfo_step_6== fragmentId){
            fragment = new InterceptWomanInfoFragment6();
            initFragmentLayout(fragmentId, fragment);
        } else if(R.layout.ask_4_info_content_sayhello == fragmentId){
            // Marks the final step so the back key finishes the activity, turns the right button
            // into a close button and hides the step row.
            isShowAsk4Info = true;
            intiActonBarSayHello();
            mStepView.setVisibility(View.GONE);
            fragment = new Ask4InfoContentSayHellos();
            initFragmentLayout(fragmentId, fragment);
        } else if(R.layout.interceptwomaninfo_step22_fragment == fragmentId){
            fragment = new InterceptWomanInfoFragment22();
            initFragmentLayout(fragmentId, fragment);
        } else if(R.layout.interceptwomaninfo_step23_fragment == fragmentId){
            fragment = new InterceptWomanInfoFragment23();
            initFragmentLayout(fragmentId, fragment);
        } else if(R.layout.introduce_myself_fragment_layout == fragmentId){
            actionBarFragment.setRightBtnName("");
            mIntroduceMyselfFragment = new IntroduceMyselfFragment();
            stepLine1.setBackgroundResource(R.drawable.intercept_step_p_1);
            // When the perfect-info flag is 1 the first connector is hidden, matching the queue,
            // which then has no voice step.
            if(YYApplication.getInstance().getIsPerfectUserInfo() == 1){
                stepLine1.setVisibility(View.GONE);
            }
            initFragmentLayout(fragmentId, mIntroduceMyselfFragment);
        } else if(R.layout.transcribe_voice_fragment == fragmentId){
            mTranscribeVoiceFragment = new TranscribeVoiceFragment();
            // The voice step reuses the first connector line, switching it to the second-step
            // drawable to show progress.
            stepLine1.setBackgroundResource(R.drawable.intercept_step_p_2);
            if(actionBarFragment != null){
                actionBarFragment.setRightBtnVisible(View.GONE);
            }
            initFragmentLayout(fragmentId, mTranscribeVoiceFragment);
        }
    }

    private void initInterceptWomanInfoSteps(User user) {
        if (null != user) {
            // The introduce step always comes first, the voice step only when the perfect-info
            // flag is 0, and say-hello only when not logged in; for example, not logged in with
            // flag 0 gives [introduce, transcribe, sayhello] and iconIds [1, 2, 3].
            fragmentIds.add(R.layout.introduce_myself_fragment_layout);
            if(YYApplication.getInstance().getIsPerfectUserInfo() == 0){
                fragmentIds.add(R.layout.transcribe_voice_fragment);
            }
            if(!mIsLogin){
                fragmentIds.add(R.layout.ask_4_info_content_sayhello);
            }
            // Icons are counted before initStepsFragment removes the head, so afterwards iconIds
            // holds one more entry than fragmentIds.
            initStepsIcon();
            initStepsFragment();
        }
    }

    private void initStepsIcon() {
        for (int i = 1; i <= fragmentIds.size(); i++) {
            iconIds.add(i);
        }
    }

    private void initStepsFragment() {
        // An empty queue is a no-op, leaving the current fragment on screen.
        if (fragmentIds.size() > 0) {
            int fragmentTag=fragmentIds.remove(0);
            addFragment(fragmentTag);
        }
    }

    private void initFragmentLayout(int fragmentId,Fragment fragment){
        if(this.fragmentTransaction != null){
            // Animations must be set before replace so they apply to this replacement.
            fragmentTransaction.setCustomAnimations(R.anim.intercepterwomaninfo_fragment_in_right,R.anim.intercepterwomaninfo_fragment_out_lift);
            // Uses commit(), so calling this after the activity has saved its state throws
            // IllegalStateException.
            fragmentTransaction.replace(R.id.interceptwomaninfo_fragment_container, fragment).commit();
        }
    }

    private void intiActonBar() {
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        // On the call from onCreate this flag is still false, so the title depends only on the
        // perfect-info flag: 1 gives redn_text_12, anything else the default title.
        if(mIsShowBatchSayHelloFragment){
            actionBarFragment.setTitleName(getResources().getString(R.string.str_pk_bar_title));
        }else{
            if(YYApplication.getInstance().getIsPerfectUserInfo() == 1){
                actionBarFragment.setTitleName(getResources().getString(R.string.redn_text_12));
            }else{
                actionBarFragment.setTitleName(getResources().getString(R.string.intercept_woman_info_title));
            }

        }
        actionBarFragment.setRightBtnMarginRight((int)getResources().getDimension(R.dimen.intercept_padding_right));
        actionBarFragment.setRightBtnName(R.string.intercept_woman_info_fragment_step1_btn_text,new ActionBarFragment.IActionBarRightBtnOnClickListener(){
            @Override
            public void onClick(View v) {
                if(iconIds !=null && iconIds.size()>0){
                    // Head 1 acts only if mInterceptWomanInfoFragment1 exists, which only the
                    // step_1 branch of addFragment creates; head 2 uploads through the introduce
                    // fragment; head 3 closes through the voice fragment and then runs into
                    // default.
                    switch(iconIds.get(0)){
                        case 1:
                            if(null != mInterceptWomanInfoFragment1){
                                mInterceptWomanInfoFragment1.onClick();
                            }
                            break;
                        case 2:
                            if(null != mIntroduceMyselfFragment){
                                mIntroduceMyselfFragment.upload();
                            }
                            break;
                        case 3:
                            if(null != mTranscribeVoiceFragment){
                                mTranscribeVoiceFragment.closeActivity();
                            }
                        default:
                            break;
                    }
                }
            }

        });
    }

    private void intiActonBarSayHello() {
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        // Reached through replaceFragment with the flag already true when not logged in, giving
        // the batch say-hello title; when the queue itself reaches this step the flag is still
        // false.
        if(mIsShowBatchSayHelloFragment){
            actionBarFragment.setTitleName(getResources().getString(R.string.str_batch_sayhell_bar_title));
        }else{
            actionBarFragment.setTitleName(getResources().getString(R.string.intercept_woman_info_title));
        }
        actionBarFragment.setRightBtnName("");
        actionBarFragment.setRightBtnMarginRight(0);
        // Replaces the text button with a close image whose click finishes the activity, which in
        // turn runs the follow-up navigation in onDestroy.
        actionBarFragment.setRightBtnImage(R.drawable.right_close_btn,new ActionBarFragment.IActionBarRightBtnOnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 当界面销毁的时候
     *  如果当前用户为男性并且是登录进来的：有推荐会员则进入PK界面，否则在开启服务时进入服务
     */
    @Override
    protected void onDestroy() {
        // Follow-up runs only for a logged-in entry with gender 1: a non-empty recommendation list
        // opens PKActivity, otherwise RedNServiceActivity opens when the service flag is 1, and
        // else nothing starts.
        if(mIsLogin){
            YYApplication yyApplication=YYApplication.getInstance();
            if(null!=yyApplication){
                User user=yyApplication.getCurrentUser();
                if(user!=null&&user.getGender()==1){
                    ArrayList<UserBase> listRecommendMember=yyApplication.getListRecommendMember();
                    if(listRecommendMember!=null&&listRecommendMember.size()>0){
                        Intent intent=new Intent(mContext,PKActivity.class);
                        startActivity(intent);
                    }else{
                        if(yyApplication.getIsShowService()==1){
                            Intent intent=new Intent(mContext,RedNServiceActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }

        }
        super.onDestroy();
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    /**
     * Results of the nickname upload sent by setNickName arrive through these callbacks, which
     * take no action.
     */
    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {

    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo,
                          String strMsg) {

    }

    @Override
    public void replaceFragment(int id) {
        // The say-hello id ends the flow: when not logged in it shows that step, when logged in it
        // uploads and finishes without showing it; any other id just advances the queue whatever
        // its value.
        if(R.layout.ask_4_info_content_sayhello == id){
            if(!mIsLogin){
                mIsShowBatchSayHelloFragment = true;
                addFragment(id);
            }else{
                upLoadUserInfo();
                InterceptWomanInfoActivity.this.finish();
            }
        }else{
            initStepsFragment();
            // Guarded so an advance after the icons run out does not throw.
            if(iconIds.size()>0){
                iconIds.remove(0);
            }
        }

    }

    @Override
    public void upLoadUserInfo() {

    }

    /**
     * Checks whether the flow has reached its last data step. When not logged in, the last queued
     * entry is say-hello, so a size of 1 means only it remains. When logged in there is no
     * say-hello step, so the queue must be empty, and the activity also finishes; for example,
     * logged in with flag 1 the queue is [introduce], becomes empty once shown, so the first
     * setter call uploads and finishes.
     */
    public void upLoadUserInfoBySteps(){
        if(!mIsLogin){
            if(fragmentIds.size() == 1){
                upLoadUserInfo();
            }
        }else{
            if(fragmentIds.size() == 0){
                upLoadUserInfo();
                InterceptWomanInfoActivity.this.finish();
            }
        }

    }

    @Override
    public void setNickName(String nickName) {
        // Local request sent at once, independent of the shared uploadMyInfoRequest field.
        UploadMyInfoRequest uploadMyInfoRequest = new UploadMyInfoRequest();
        uploadMyInfoRequest.setNickName(nickName);
        RequestApiData.getInstance().uploadMyInfo(uploadMyInfoRequest, UploadMyInfoResponse.class, this);
        upLoadUserInfoBySteps();
    }

    @Override
    public void setJob(String job) {
        uploadMyInfoRequest.setWork(convertJob2Id(job));
        upLoadUserInfoBySteps();
    }

    /**
     * Linear search of the work pairs by exact display name, returning the first match's id parsed
     * as int, or 0 when nothing matches or the list is null or empty; e.g. a pair with id "3"
     * whose name equals strJob gives 3. A non-numeric id throws NumberFormatException, and a null
     * strJob throws NullPointerException when the list is non-empty.
     */
    private int convertJob2Id(String strJob) {
        int workId = 0;
        ArrayList<IdNamePair> pairs = YYDataPool.getInstance(this).getWork();
        if (pairs != null && pairs.size() != 0) {
            for (IdNamePair namePair : pairs) {
                if (strJob.equals(namePair.getName())) {
                    workId = Integer.parseInt(namePair.getId());
                    break;
                }
            }
        }
        return workId;
    }

    @Override
    public void setStature(String stature) {
        // Maps the name to a height pair id, then back through convertId2Height with that id as a
        // string; an unknown name passes "0".
        uploadMyInfoRequest.setHeight(YYDataPool.getInstance(this).convertId2Height(convertStature2Id(stature) + ""));
        upLoadUserInfoBySteps();
    }

    /**
     * Same name-to-id lookup as convertJob2Id, over the height pairs.
     */
    private int convertStature2Id(String stature) {
        int staturetId = 0;
        ArrayList<IdNamePair> pairs = YYDataPool.getInstance(this).getHeight();
        if (pairs != null && pairs.size() != 0) {
            for (IdNamePair namePair : pairs) {
                if (stature.equals(namePair.getName())) {
                    staturetId = Integer.parseInt(namePair.getId());
                    break;
                }
            }
        }
        return staturetId;
    }

    @Override
    public void setIncome(String income) {
        uploadMyInfoRequest.setIncome(convertIncome2Id(income));
        upLoadUserInfoBySteps();
    }

    /**
     * Same name-to-id lookup as convertJob2Id, over the shouru pairs.
     */
    private int convertIncome2Id(String income) {
        int incomeId = 0;
        ArrayList<IdNamePair> pairs = YYDataPool.getInstance(this).getShouru();
        if (pairs != null && pairs.size() != 0) {
            for (IdNamePair namePair : pairs) {
                if (income.equals(namePair.getName())) {
                    incomeId = Integer.parseInt(namePair.getId());
                    break;
                }
            }
        }
        return incomeId;
    }

    @Override
    public void setHobby(String hobby) {
        uploadMyInfoRequest.setListHobby(convertHobby2Id(hobby));
        upLoadUserInfoBySteps();
    }

    /**
     * Returns null when no interest pairs are loaded, otherwise a list holding at most one id,
     * which is empty when hobby matches no name.
     */
    private ArrayList<Integer> convertHobby2Id(String hobby) {
        ArrayList<Integer> hobbyIds = null;
        ArrayList<IdNamePair> pairs = YYDataPool.getInstance(this).getInterset();
        if (pairs != null && pairs.size() != 0) {
              hobbyIds = new ArrayList<Integer>();
            for (IdNamePair namePair : pairs) {
                if (hobby.equals(namePair.getName())) {
                    hobbyIds.add(Integer.parseInt(namePair.getId()));
                    break;
                }
            }
        }
        return hobbyIds;
    }

    @Override
    public void setCharacter(String charater) {
        uploadMyInfoRequest.setListDisposition(converCharacter2Id(charater));
        upLoadUserInfoBySteps();
    }

    /**
     * Same shape as convertHobby2Id: null without pairs, otherwise zero or one character id.
     */
    private ArrayList<Integer> converCharacter2Id(String charater) {
        ArrayList<Integer> characterId = null;
        ArrayList<IdNamePair> pairs = YYDataPool.getInstance(this).getCharacter();
        if (pairs != null && pairs.size() != 0) {
            characterId = new ArrayList<Integer>();
            for (IdNamePair namePair : pairs) {
                if (charater.equals(namePair.getName())) {
                    characterId.add(Integer.parseInt(namePair.getId()));
                    break;
                }
            }
        }
        return characterId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before say-hello is shown, back goes through replaceFragment, which shows that step when
        // not logged in or uploads and finishes when logged in; once it is shown, back uploads and
        // finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!isShowAsk4Info){
                replaceFragment(R.layout.ask_4_info_content_sayhello);
            }else{
                upLoadUserInfo();
                InterceptWomanInfoActivity.this.finish();
            }
        }
        // Returns false for every key and never calls super.onKeyDown, so the base key handling
        // does not run here.
        return false;
    }

    @Override
    public void setLikeType(int type) {
        // Requires a non-null current user, otherwise a NullPointerException is thrown.
        CareAbout careAbout = YYApplication.getInstance().getCurrentUser().getCareAbout();
        if(null==careAbout){
            careAbout = new CareAbout();
        }
        careAbout.setType(type);
        // Stored back on the user so a later setOption reads the type from the same object.
        YYApplication.getInstance().getCurrentUser().setCareAbout(careAbout);
    }

    @Override
    public void setOption(int option) {
        CareAbout careAbout = YYApplication.getInstance().getCurrentUser().getCareAbout();
        if(null==careAbout){
            careAbout = new CareAbout();
        }
        careAbout.setOptions(option);
        // A CareAbout created here because the user had none goes only onto the request, not back
        // onto the user.
        uploadMyInfoRequest.setCareAbout(careAbout);
        upLoadUserInfoBySteps();
    }

}
