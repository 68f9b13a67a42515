/*
 * Shows a picker for adding people to a call: it lists users from a JSON array of user ids and
 * reports the chosen people through CallBack. The constructor inflates the layout, wires the title
 * bar and list, and shows only the first entry of oldList, marked as self. onUserList parses a
 * server reply and builds a list with self first. In meeting mode, the current meeting members
 * follow, and users already present or equal to the current uid are dropped. That list goes to
 * setData, which refills the adapter on the UI thread. Tapping a row follows one of four modes:
 * issubscribe reports each tap at once, isSuperMeeting has no cap, meeting mode caps the selection
 * at six, and plain mode caps oldList plus new picks at six.
 */
package com.pingan.pfmcdemo.multipersoncall;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.home.PersonItme;
import com.pingan.pfmcdemo.home.PersonListAdapter;
import com.pingan.pfmcdemo.myview.RefreshListView;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcdemo.utils.ScreenUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ouzd.content.TZContent;

public class AddCallListView extends RelativeLayout implements RefreshListView.IRefreshListener{
    private RefreshListView listView;
    private PersonListAdapter adapter;
    /**
     * This is the adapter's backing list. setData clears and refills it in place, so the adapter
     * keeps the same list reference.
     */
    private ArrayList<PersonEntity> arrayList;
    /**
     * This is the meeting-mode selection. It starts as a copy of oldList, so existing members
     * count toward both the six-person cap and the two-person minimum.
     */
    private ArrayList<PersonEntity> meetingArrayList;
    private ArrayList<PersonEntity> oldList;
    /**
     * These are the people picked in the non-meeting modes. Every setData call empties it.
     */
    private ArrayList<PersonEntity> addList;
    private Activity activity;
    private TitleBar title_bar;
    private EditText add_num;
    private CallBack callBack;
    private boolean issubscribe;
    private boolean isMeeting;
    private boolean isSuperMeeting;

    public AddCallListView setCallBack(CallBack callBack){
        this.callBack = callBack;
        return this;
    }
    /**
     * context must be an Activity, or the cast throws. The order of calls matters: initView finds
     * the views that initEvent wires. initData then creates the lists used by the listeners, and
     * it reads oldList, which is assigned just before.
     */
    public AddCallListView(Context context,ArrayList<PersonEntity> oldlist,boolean isMeeting) {
        super(context);
        activity = (Activity) context;
        this.isMeeting = isMeeting;
        inflate(context, R.layout.activity_multiperson_list,this);
        this.oldList = oldlist;
        initView();
        initEvent();
        initData();
    }

    public AddCallListView(Context context,ArrayList<PersonEntity> oldList) {
        this(context,oldList,false);
    }

    public AddCallListView setSuperMeeting(boolean superMeeting) {
        isSuperMeeting = superMeeting;
        return  this;
    }

    public AddCallListView setIssubscribe(boolean issubscribe) {
        this.issubscribe = issubscribe;
        return  this;
    }

    protected void initView(){
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        listView = (RefreshListView) findViewById(R.id.my_list);
        add_num =  (EditText) findViewById(R.id.add_num);
        View view = new View(activity);
        addView(view);
        // addView without params gives the child RelativeLayout's default params, which extend
        // MarginLayoutParams, so the cast holds. The child ends up 1 px wide and as tall as the
        // screen.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = 1;
        marginLayoutParams.height = ScreenUtils.getScreenHeight();
        view.setLayoutParams(marginLayoutParams);
    }

    public AddCallListView showNum(boolean is){
        add_num.setVisibility(is?VISIBLE:GONE);
        return this;
    }
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                switch (view.getId()){
                    case R.id.title_bar_left_tv:
                        if(callBack!= null){
                            // A null list tells the callback that the user cancelled.
                            callBack.addCall(null);
                        }
                        break;
                    case R.id.title_bar_right_tv:
                        if(callBack!= null){
                            String change =add_num.getText().toString().trim();
                            // A typed number is sent on its own as a one-entry "polycom" list,
                            // with the text as both mobile and name. Execution then continues, so
                            // the selection below may be sent in a second addCall.
                            if(!TZContent.isEmpty(change)){
                                ArrayList<PersonEntity> arrayList = new ArrayList<>();
                                PersonEntity entity = new PersonEntity();
                                arrayList.add(entity);
                                entity.setMobile(change);
                                entity.setName(change);
                                entity.setType("polycom");
                                callBack.addCall(arrayList);
                                add_num.setText("");
                            }
                            if(isMeeting){
                               // Meeting mode needs at least two entries, self included. For
                               // example, with only self in the selection nothing is sent.
                               if(meetingArrayList.size() < 2){
                                   return;
                               }
                                callBack.addCall(meetingArrayList);
                            }else{
                                if(addList.size() == 0){
                                    return;
                                }
                                callBack.addCall(addList);
                            }
                        }

                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof PersonItme){
                    PersonItme personItme =(PersonItme) view;
                    PersonEntity entity = personItme.getEntity();
                    // The self row cannot be toggled.
                    if(entity.getState() == PersonEntity.PersonEntityState.self){
                        return;
                    }
                    if(issubscribe){
                        // Subscribe mode has no deselect and no cap. It appends the tapped entity
                        // and reports the whole list right away.
                        addList.add(entity);
                        if(callBack!= null){
                            callBack.addCall(addList);
                        }
                    }else {
                        if(isSuperMeeting){
                            int oldLength = oldList.size();
                            if(addList.contains(entity)){
                                addList.remove(entity);
                                personItme.setUnselected();
                            }else{
                                addList.add(entity);
                                personItme.setSelector();
                            }
                            int newLength = addList.size();
                            // The count includes oldList. The button is grey (0x88888888) until
                            // something new is picked, then blue.
                            title_bar.setTitleRight("确定("+(oldLength+newLength)+")",newLength == 0 ? 0x88888888 :  0xff0090ff);
                        }else if(isMeeting){
                            if(meetingArrayList.contains(entity)){
                                meetingArrayList.remove(entity);
                                personItme.setUnselected();
                            }else{
                                // A size above 5 means six are already selected, so a seventh tap
                                // shows the toast and changes nothing.
                                if(meetingArrayList.size() > 5){
                                    Toast.makeText(activity,"最多支持6人通话,已达上限",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                meetingArrayList.add(entity);
                                personItme.setSelector();
                            }
                            int length = meetingArrayList.size();
                            title_bar.setTitleRight("确定("+(length)+")",length < 2 ? 0x88888888 :  0xff0090ff);
                        }
                        else{
                            int oldLength = oldList.size();
                            if(addList.contains(entity)){
                                addList.remove(entity);
                                personItme.setUnselected();
                            }else{
                                // For example, with 2 people in oldList and 4 picks, 6 > 5 refuses
                                // the tap, so the total stays at most six.
                                if(addList.size()+oldLength > 5){
                                    Toast.makeText(activity,"最多支持6人通话,已达上限",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                addList.add(entity);
                                personItme.setSelector();
                            }
                            int newLength = addList.size();
                            title_bar.setTitleRight("确定("+(oldLength+newLength)+")",newLength == 0 ? 0x88888888 :  0xff0090ff);
                        }
                    }

                }
            }
        });

        listView.setInterface(this);
    }
    protected void initData() {
        int oldLength = oldList.size();
        title_bar.setTitle("添加通话人员");
        title_bar.setTitleLeft("取消",0xaa000000);
        title_bar.setTitleRight("确定("+oldLength+")",0x88888888);
        addList = new ArrayList<>();
        meetingArrayList = new ArrayList<>();
        arrayList = new ArrayList<>();
        // Only oldList's first entry is shown, as self, but the meeting selection copies all of
        // oldList. The setState call changes the shared entity inside oldList.
        if(oldList.size() > 0){
            PersonEntity entity = oldList.get(0);
            entity.setState(PersonEntity.PersonEntityState.self);
            arrayList.add(entity);
            meetingArrayList.addAll(oldList);
        }
        adapter = new PersonListAdapter(activity,arrayList);
        listView.setAdapter(adapter);
    }

    public void setData(final ArrayList<PersonEntity> list){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The refresh indicator ends even for a null list. onUserList relies on this to
                // stop the spinner before it parses.
                listView.refreshComplete();
                if (list == null) return;
                // Picks are dropped whenever the list is replaced. Meeting mode keeps
                // meetingArrayList, so its count survives, while plain mode falls back to
                // oldList's size.
                addList.clear();
                arrayList.clear();
                arrayList.addAll(list);
                adapter.notifyDataSetChanged();
                if(isMeeting){
                    int newLength = meetingArrayList.size();
                    title_bar.setTitleRight("确定(" + (newLength) + ")", 0x88888888);
                }else {
                    int newLength = 0;
                    int oldLength = oldList.size();
                    title_bar.setTitleRight("确定(" + (oldLength + newLength) + ")", 0x88888888);
                }
            }
        });
    }
    public void onUserList(String result) {
        setData(null);
        // This is true when result is "error" or any ending of it, such as "ror". Such replies end
        // the refresh with no new list.
        if ("error".endsWith(result)) {
            return;
        }
        ArrayList<PersonEntity> arrayList = new ArrayList<>();
        // This assumes oldList was non-empty, because meetingArrayList starts as its copy. In
        // every mode, this is oldList's first entry, shown as self.
        PersonEntity entity = meetingArrayList.get(0);
        entity.setState(PersonEntity.PersonEntityState.self);
        arrayList.add(entity);
        if (isMeeting) {
            int meetingSize = meetingArrayList.size();
            if (meetingSize > 1) {
                for (int j = 1; j < meetingSize; j++) {
                    PersonEntity member = meetingArrayList.get(j);
                    // Existing meeting members are listed already marked as selected, after self.
                    member.setState(PersonEntity.PersonEntityState.select);
                    arrayList.add(member);
                }
            }
        }
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A missing "userId" throws JSONException, which abandons the whole list. The
                // refresh has already ended at that point.
                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                String userId = jsonObject.getString("userId");
                // The current user is skipped, and users already in oldList or the meeting
                // selection are not added again, as judged by PersonEntity equality.
                if (!PinganApplication.uid.equals(userId)) {
                    PersonEntity person = new PersonEntity();
                    person.setState(PersonEntity.PersonEntityState.unselected);
                    person.setName(userId);
                    person.setMobile(userId);
                    if (!oldList.contains(person) && !(isMeeting && meetingArrayList.contains(person)))
                        arrayList.add(person);
                }
            }
            setData(arrayList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRefresh() {
        if(callBack!= null){
            // A pull-to-refresh only asks the callback. New rows appear only when onUserList or
            // setData is called.
            callBack.refresh();
        }
    }
    /**
     * addCall receives null on cancel, or a list of people on confirm or in subscribe mode.
     */
    public interface CallBack{
        void addCall(ArrayList<PersonEntity> arrayList);
        void refresh();
    }
}
