/*
 * Shows a two-tab list of projects, with a right-side drawer of search filters: a name field, a
 * text or video toggle, and a flow of sport types loaded from the server. The activity keeps the
 * chosen filters in type, workKind and workName. Confirming closes the drawer and posts those
 * filters on EventBus as a SearchProjectEvent. Reset, or an incoming ResetSearchEvent, clears the
 * same fields and the drawer's selection state. The drawer is locked shut at start and can be
 * swiped only after the toolbar button first opens it.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.WorkTypeAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.base.MyFragmentPagerAdapter;
import com.velnevio.coach.bean.DataInfo;
import com.velnevio.coach.bean.WorkType;
import com.velnevio.coach.contants.MKParameter;
import com.velnevio.coach.event.ResetSearchEvent;
import com.velnevio.coach.event.SearchProjectEvent;
import com.velnevio.coach.fragment.ProjectListFrag;
import com.velnevio.coach.http.Api.RetrofitUtils;
import com.velnevio.coach.http.HttpUtil;
import com.velnevio.coach.http.ProgressSubscriber;
import com.velnevio.coach.http.RequestBean;
import com.velnevio.coach.http.RxHelper;
import com.velnevio.coach.http.StatusCode;
import com.velnevio.coach.util.MkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectAct extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.edit_project_search)
    EditText editProjectSearch;
    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.recyclerview_flow)
    RecyclerView recyclerviewFlow;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    private MyFragmentPagerAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles; the index of each title is also the argument given to
     * ProjectListFrag.newInstance.
     */
    private String[] titles = {"馆校","我的"};

    private WorkTypeAdapter mWorkTypeAdapter;
    private List<WorkType> workTypes = new ArrayList<>();

    /**
     * These three filter fields stay null until they are chosen or reset, and the confirm button
     * passes them to SearchProjectEvent as they are.
     */
    private String type;//类型(1=视频、2=图文)
    private String workKind;//运动类型id
    private String workName;//作品名称

    @Override
    protected int bindLayout() {
        return R.layout.act_project;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        toolbarTitle.setText("项目列表");
        toolbarRightImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setImageResource(R.drawable.icon_serch_type);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        isUseEventBus(true);
        // Locking the drawer closed stops a swipe from opening it; only openRightMenu unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        for (int i = 0; i < titles.length; i++) {
            // Fragment i and title i are added in the same order, so tab position, fragment and
            // title stay matched.
            fragments.add(ProjectListFrag.newInstance(i));
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        // With two pages and a limit of 1, the other tab's fragment is kept alive off screen.
        viewPager.setOffscreenPageLimit(1);
        mAdapter = new MyFragmentPagerAdapter(this, fragments);
        viewPager.setAdapter(mAdapter);

        // The mediator labels each tab from titles by pager position and keeps tab selection and
        // pager page in step.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();
        // Wraps the sport-type chips left to right onto new rows, aligned to the start.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//换行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//显示方向
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//主轴对齐方式
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);//次轴对齐方式
        mWorkTypeAdapter = new WorkTypeAdapter(workTypes);
        recyclerviewFlow.setLayoutManager(flexboxLayoutManager);
        recyclerviewFlow.setAdapter(mWorkTypeAdapter);
    }

    @Override
    protected void initData() {
        mWorkTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Turns the chosen type's id into a string. Tapping another chip replaces it; only
                // reset clears it.
                workKind = "" + workTypes.get(position).getId();
                mWorkTypeAdapter.setClickPosition(position);
                mWorkTypeAdapter.notifyDataSetChanged();
            }
        });
        // Fills the sport-type chips once, when the screen is set up.
        selectWorkTypeList();

    }

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ProjectAct.class);
        mContext.startActivity(intent);
    }

    public void openRightMenu() {
        // Unlocking after opening lets the user close the drawer, and open it again, by swiping.
        drawerLayout.openDrawer(Gravity.RIGHT); // 在代码里打开 右边
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }


    @OnClick({R.id.toolbar_right_img, R.id.tv_reset, R.id.tv_sure, R.id.tv_txt, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_img:
                openRightMenu();
                break;
            case R.id.tv_reset:
                // Clearing here does not close the drawer and posts no event, so lists keep their
                // old filter until confirm is pressed.
                editProjectSearch.setText("");
                // -1 matches no row index, so no chip stays highlighted.
                mWorkTypeAdapter.setClickPosition(-1);
                mWorkTypeAdapter.notifyDataSetChanged();
                tvTxt.setSelected(false);
                tvVideo.setSelected(false);
                type = "";
                workKind = "";
                workName = "";
                break;
            case R.id.tv_sure:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // The name is read only on confirm, trimmed, and sent together with the current
                // type and workKind.
                workName = editProjectSearch.getText().toString().trim();
                EventBus.getDefault().post(new SearchProjectEvent(workName,type, workKind));
                break;
            case R.id.tv_txt:
                // Text and video are mutually exclusive: selecting one clears the other, and
                // tapping the selected one again clears type.
                tvVideo.setSelected(false);
                if (tvTxt.isSelected()) {
                    type = "";
                    tvTxt.setSelected(false);
                } else {
                    type = "2";
                    tvTxt.setSelected(true);
                }
                break;
            case R.id.tv_video:
                tvTxt.setSelected(false);
                if (tvVideo.isSelected()) {
                    type = "";
                    tvVideo.setSelected(false);
                } else {
                    type = "1";
                    tvVideo.setSelected(true);
                }

                break;
        }
    }

    /**
     * 项目运动类型列表
     */
    private void selectWorkTypeList() {
        JsonObject object = new JsonObject();
        object.addProperty("venueId", MkUtils.decodeString(MKParameter.VENUE_ID));
        RequestBean requestBean = HttpUtil.getRequestBean(mContext, object);
        // Sends only the venue id; the reply carries the list of work types.
        Observable<StatusCode<DataInfo>> responseObservable = RetrofitUtils.getApi().selectWorkTypeList(requestBean).compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
        HttpUtil.getInstance().toSubscribe(responseObservable, new ProgressSubscriber<DataInfo>(mContext) {
            @Override
            protected void _onNext(StatusCode<DataInfo> response) {
                // The old chips are cleared before the null checks, so a reply without data leaves
                // the flow empty.
                workTypes.clear();
                if (null != response) {
                    DataInfo mData = response.getData();
                    if (null != mData && null != mData.getWorkTypes()) {
                            workTypes.addAll(mData.getWorkTypes());
                            mWorkTypeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // A failure shows the failure message and leaves the current chips untouched.
                showFailure(message);
            }
        }, "", lifecycleSubject, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSearchEvent(ResetSearchEvent event) {
        editProjectSearch.setText("");
        mWorkTypeAdapter.setClickPosition(-1);
        mWorkTypeAdapter.notifyDataSetChanged();
        tvTxt.setSelected(false);
        tvVideo.setSelected(false);
        type = "";
        workKind = "";
        workName = "";
    }

}
