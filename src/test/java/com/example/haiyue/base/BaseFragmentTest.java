package com.example.haiyue.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.haiyue.R;
import com.example.haiyue.interfaces.login.FindBackPasswordContract;
import com.example.haiyue.persenter.login.FindBackPasswordPersenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseFragment and a presenter that no screen uses yet, joined as a screen would join them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class CodeFragment extends BaseFragment<FindBackPasswordContract.View, FindBackPasswordPersenter>
            implements FindBackPasswordContract.View {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void initView(View view) {
            calls.add("initView");
        }

        @Override
        protected FindBackPasswordPersenter createPersenter() {
            calls.add("createPersenter");
            return new FindBackPasswordPersenter();
        }

        @Override
        protected void initData() {
            calls.add("initData");
            persenter.getCode("https://www.school.example/code", "ignored");
        }

        @Override
        protected int getLayout() {
            return R.layout.activity_welcome;
        }

        @Override
        public void getCode(String data) {
            calls.add("getCode " + data);
        }

        @Override
        public void showErrMsg(String msg) {
        }
    }

    @Test
    public void viewIsBuiltThenThePresenterAttachedAndDetachedOnDestroy() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        CodeFragment fragment = new CodeFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("[initView, createPersenter, initData, getCode https://www.school.example/code]",
                fragment.calls.toString());
        assertSame(fragment, fragment.persenter.mView);

        controller.pause().stop().destroy();
        assertNull(fragment.persenter.mView);
    }
}
