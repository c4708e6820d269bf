/*
 * Hosts the metronome's two pages, HomeFragment and ThirdFragment, in the metro_frame container
 * and switches between them from the bottom navigation bar. Pages are added once and then shown or
 * hidden, never replaced, so each keeps its views and state while hidden. onCreate sets the
 * layout, wires the bar and adds the first page, then shows an interaction ad through
 * CsjAdManager.
 */
package com.example.muchentuner.metro;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.muchentuner.R;
import com.example.muchentuner.utils.CsjAdManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 节拍器主界面，使用底部导航栏切换Fragment
 */


public class metroMainActivity extends AppCompatActivity  implements BottomNavigationView.OnNavigationItemSelectedListener {

    private Fragment[] fragments;        // 底部导航中的Fragment
    /**
     * Starts at 0 because initviews adds fragments[0] first, or is the page left shown when the
     * activity is recreated.
     */
    private int lastFragment = 0;        // 用于记录上个选择的Fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_main);
        initviews();
        CsjAdManager.showInteraction(this);
    }

    protected void initviews() {

        ((BottomNavigationView) find(R.id.bottomNavigationView)).setOnNavigationItemSelectedListener(this);       //初始化底部导航栏

        // Slot 0 is the home page and slot 1 the settings page; switchFragment indexes this array.
        fragments = new Fragment[]{new HomeFragment(), new ThirdFragment()};          //初始化Fragments数据
        // After recreation the fragment manager has already restored the pages that were added.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Any restored fragment that is not a ThirdFragment goes to slot 0, and the visible
            // one becomes lastFragment, so the next switch hides the right page.
            int position = restored instanceof ThirdFragment ? 1 : 0;
            fragments[position] = restored;
            if (!restored.isHidden()) {
                lastFragment = position;
            }
        }

        // Skipping the add after recreation keeps a second home page out of the container.
        if (!fragments[0].isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.metro_frame, fragments[0]).commit();         //添加选中的fragment
        }
    }

    public void metroClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled; it closes the activity, and other ids are ignored.
            case R.id.metro_btn_back:
                finish();
                break;
        }
    }
    /**
     * 泛型方法: 按id查找控件，返回类型由调用处推断
     */
    protected <T extends View> T find(int id) {
        return findViewById(id);
    }                        //查找控件的方法

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false tells the bar not to select the item itself, so the item is marked
        // checked here instead.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.metro_buttom_item1:
                switchFragment(0);
                break;
            case R.id.metro_buttom_item3:
                switchFragment(1);
                break;
        }
        return false;
    }

    /**
     * 切换fragment，未添加的加入容器，已添加的显示，并隐藏上一个
     * @param position fragments中的下标
     */
    private void switchFragment(int position) {
        // Selecting the page already shown does nothing, so the hide step below cannot hide it.
        if (lastFragment == position) {   //是否选择重复
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); //开启事务

        if (!fragments[position].isAdded()) {  //判断Fragment是否已经添加
            ft.add(R.id.metro_frame, fragments[position]);
        } else {
            ft.show(fragments[position]); //显示Fragment
        }
        // Example: the first tap on the settings item adds fragments[1], hides fragments[0] and
        // sets lastFragment to 1; a tap on home then shows fragments[0] and hides fragments[1].
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved.
        ft.hide(fragments[lastFragment]).commitAllowingStateLoss();    //隐藏上个Fragment
        lastFragment = position;
    }

}
