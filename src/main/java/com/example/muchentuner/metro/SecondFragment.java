/*
 * Supplies the secondfrm layout id and sets up no views of its own.
 */
package com.example.muchentuner.metro;

import com.example.muchentuner.R;

public class SecondFragment extends BaseFragment {

    @Override
    protected void initViews() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.secondfrm;
    }



}
