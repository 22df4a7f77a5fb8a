/*
 * Profile step that lets the user tick personality traits in one grid and hobbies in another, both
 * filled from YYDataPool and pre-checked from the user's saved ids. Each tap toggles an item and
 * collects the checked ids into uploadInfo. change() then hands the user and both lists to the
 * hosting CompleteInfoActivity and refreshes the step state. The step counts as filled only when
 * each grid has at least one item checked. After an upload succeeds, success() resets the
 * activity's user to the application's current user and posts events for the host.
 */
package com.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.event.ChangeInfoEvent;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.adapter.CharacterAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱好
 */
public class HobbiesFragemnt extends InfoFragment {

    /**
     * Number of grids that must each have a checked item; allFillin and getComplete count at most
     * one per grid.
     */
    public static final int ITEM_COUNT = 2;

    private GridView gridView;
    private GridView hobby_gridview;

    private CharacterAdapter adapter;
    private CharacterAdapter hobby_adapter;

    /**
     * Trait items shown in gridView; each item's check flag records whether it is selected.
     * hobby_datas plays the same role for hobby_gridview.
     */
    private List<IdNamePair> datas;
    private List<IdNamePair> hobby_datas;


    @Override
    protected View createContentView() {
        return View.inflate(getActivity(), R.layout.hobbies_fragment_layout, null);
    }

    @Override
    protected String getDesc() {
        return "选择个性爱好,快速建立个人印象标签";
    }

    @Override
    public int getCurrentIndex() {
        // Position of this step, passed to setState.
        return 1;
    }

    @Override
    public boolean hasChanged() {
        // A change only counts when both grids also have a selection.
        return super.hasChanged() && allFillin();
    }

    /**
     * Each loop stops at its first checked item, so checkCount is 0, 1 or 2 and reaches ITEM_COUNT
     * only when both lists have a checked entry. For example, three traits and no hobbies give 1
     * and return false; null or empty lists also give false.
     */
    public boolean allFillin() {
        int checkCount = 0;
        if (datas == null || datas.isEmpty() || hobby_datas == null || hobby_datas.isEmpty()) {
            return false;
        } else {
            int count = datas.size();
            for (int i = 0; i < count; i++) {
                if (datas.get(i).isCheck()) {
                    checkCount++;
                    break;
                }
            }
            int size = hobby_datas.size();
            for (int i = 0; i < size; i++) {
                if (hobby_datas.get(i).isCheck()) {
                    checkCount++;
                    break;
                }

            }
            return checkCount >= ITEM_COUNT;
        }
    }

    @Override
    protected void checkState() {
        super.checkState();
        setState(allFillin(), getCurrentIndex());
    }

    @Override
    protected void change() {
        // The host must be CompleteInfoActivity, since the cast throws ClassCastException
        // otherwise.
        CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
        activity.user = user;
        activity.datas = datas;
        activity.hobby_datas = hobby_datas;
        // Posts an empty String array on the event bus; it carries no data.
        EventBusHelper.getDefault().post(new String[0]);
        checkState();
    }

    /**
     * Counts like allFillin but tolerates null or empty lists and returns the count itself, from 0
     * to ITEM_COUNT; for example, one trait checked and no hobbies gives 1.
     */
    public int getComplete(List<IdNamePair> datas, List<IdNamePair> hobby_datas) {
        int count = 0;
        if (datas != null && !datas.isEmpty()) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                IdNamePair idNamePair = datas.get(i);
                if (idNamePair.isCheck()) {
                    count++;
                    break;
                }
            }
        }
        if (hobby_datas != null && !hobby_datas.isEmpty()) {
            int size = hobby_datas.size();
            for (int i = 0; i < size; i++) {
                IdNamePair idNamePair = hobby_datas.get(i);
                if (idNamePair.isCheck()) {
                    count++;
                    break;
                }
            }
        }
        if (count > ITEM_COUNT) {
            count = ITEM_COUNT;
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        super.initView();
        ArrayList<IdNamePair> datas = YYDataPool.getInstance().getCharacter();
        // The grids work on the result of Tools.cloneObject; if that throws, they fall back to the
        // pool's own lists, and check changes then land on those lists' items.
        try {
            this.datas = (List<IdNamePair>) Tools.cloneObject(datas);
        } catch (Exception e) {
            e.printStackTrace();
            this.datas = YYDataPool.getInstance().getCharacter();
        }
        ArrayList<IdNamePair> hobbyDatas = YYDataPool.getInstance().getInterset();
        try {
            this.hobby_datas = (List<IdNamePair>) Tools.cloneObject(hobbyDatas);
        } catch (Exception e) {
            e.printStackTrace();
            this.hobby_datas = YYDataPool.getInstance().getInterset();
        }
        // Marks items from the user's saved ids before the adapters are built.
        setCharacterCheck(this.datas, user);
        setHobbyCheck(hobby_datas, user);

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        hobby_gridview = (GridView) rootView.findViewById(R.id.hobby_gridview);
        adapter = new CharacterAdapter(getActivity(), this.datas);
        hobby_adapter = new CharacterAdapter(getActivity(), hobby_datas);
        gridView.setAdapter(adapter);
        hobby_gridview.setAdapter(hobby_adapter);
        setListeners();
        // init is inherited; when it is false, the step state is set right away from the
        // pre-checked items.
        if (!init) {
            setState(allFillin(), getCurrentIndex());
        }
    }

    public void setHobbyCheck(List<IdNamePair> datas, User user) {
        // Runs only when the user has at least one saved hobby; otherwise items keep the check
        // flags they already have. Each item is unchecked first, then checked again if its id
        // equals any saved id as a string.
        if (datas != null && !datas.isEmpty() && user != null && user.getListHobby() != null && user.getListHobby().size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                IdNamePair iidNamePair = datas.get(i);
                datas.get(i).setCheck(false);
                for (int j = 0; j < user.getListHobby().size(); j++) {
                    String id = user.getListHobby().get(j);

                    if (id.equals(iidNamePair.getId())) {
                        datas.get(i).setCheck(true);
                    }
                }
            }
        }
    }

    public void setCharacterCheck(List<IdNamePair> datas, User user) {
        // Same matching as setHobbyCheck, checked against the user's disposition ids.
        if (datas != null && !datas.isEmpty() && user != null && user.getListDisposition() != null && user.getListDisposition().size() > 0) {
            int count = datas.size();
            for (int i = 0; i < count; i++) {
                IdNamePair iidNamePair = datas.get(i);
                datas.get(i).setCheck(false);
                for (int j = 0; j < user.getListDisposition().size(); j++) {
                    String id = user.getListDisposition().get(j);
                    if (id.equals(iidNamePair.getId())) {
                        datas.get(i).setCheck(true);
                    }
                }
            }
        }
    }

    private void setListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps at a position beyond the list are ignored.
                if (datas != null && !datas.isEmpty() && position < datas.size()) {
                    IdNamePair info = datas.get(position);
                    if (info != null) {
                        if (info.isCheck()) {
                            info.setCheck(false);
                        } else {
                            info.setCheck(true);
                        }
                        // Removing the item and reinserting it at the same index leaves the list
                        // order unchanged.
                        datas.add(position, datas.remove(position));
                        adapter.setData(datas);
                        // Builds the upload and calls change() before the grid is redrawn.
                        setListDisposition();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        hobby_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (hobby_datas != null && !hobby_datas.isEmpty()) {
                    IdNamePair info = hobby_datas.get(position);
                    if (info != null) {
                        if (info.isCheck()) {
                            info.setCheck(false);
                        } else {
                            info.setCheck(true);
                        }
                        hobby_datas.add(position, hobby_datas.remove(position));
                        hobby_adapter.setData(hobby_datas);
                        setListHobby();
                        hobby_adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void setListHobby() {
        // Collects the ids of checked hobbies as integers, so with ids 3 and 7 checked the list is
        // [3, 7]; Integer.valueOf throws NumberFormatException for an id that is not a whole
        // number. The list is set on the object returned by create(), which replaces uploadInfo.
        if (hobby_datas != null && hobby_datas.size() > 0) {
            ArrayList<Integer> arr = new ArrayList<Integer>();
            int count = hobby_datas.size();
            for (int i = 0; i < count; i++) {
                if (hobby_datas.get(i).isCheck()) {
                    arr.add(Integer.valueOf(hobby_datas.get(i).getId()));
                }
            }
            uploadInfo = create();
            uploadInfo.setListHobby(arr);
            change();
        }
    }

    private void setListDisposition() {
        // Same as setListHobby for trait ids, stored with setListDisposition.
        if (datas != null && datas.size() > 0) {
            ArrayList<Integer> arr = new ArrayList<Integer>();
            int count = datas.size();
            for (int i = 0; i < count; i++) {
                if (datas.get(i).isCheck()) {
                    arr.add(Integer.valueOf(datas.get(i).getId()));
                }
            }
            uploadInfo = create();
            uploadInfo.setListDisposition(arr);
            change();
        }
    }


    @Override
    protected void success(Object object) {
        // Only an UploadMyInfoResponse with a live host activity is handled, and uploadInfo is
        // cleared on success.
        if (object != null && object instanceof UploadMyInfoResponse) {
            CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
            if (activity != null) {
                uploadInfo = null;
                // The success toast is skipped when the host's fromTag is RegUploadImageActivity.
                if (!"RegUploadImageActivity".equals(activity.fromTag)) {
                    Tools.showToast("修改资料成功");
                }
                activity.dismissLoadingDialog();
                activity.user = YYApplication.getInstance().getCurrentUser();
                activity.datas = datas;
                activity.hobby_datas = hobby_datas;
                //更新比选按钮状态
                EventBusHelper.getDefault().post(new ChangeInfoEvent(true));
                //是否结束子页面
                if (finishActivity) {
                    // When finishActivity is set, posts this class's simple name, HobbiesFragemnt,
                    // on the event bus.
                    EventBusHelper.getDefault().post(getClass().getSimpleName());
                }
            }
        }
    }

}
