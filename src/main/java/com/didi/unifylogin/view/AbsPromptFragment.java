/*
 * Builds a shared information prompt screen with an icon, title, formatted phone line, description
 * list, warning text and one action button, and keeps these views in fields that subclasses use.
 * refreshView fills them from the messenger: the phone first, then title, list items, warning text
 * and button label from the prompt page data. When that data is null, only the phone line is
 * refreshed. createContentView must run before refreshView, because refreshView writes to
 * userPhone, titleView and descListView without null checks.
 */
package com.didi.unifylogin.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IPromptView;
import com.didi.unifylogin.view.adpter.HintDesListAdapter;

import java.util.List;

/**
 * 通用信息提示界面，有标题、说明text和操作按钮
 */
public abstract class AbsPromptFragment<P extends ILoginBasePresenter> extends AbsLoginBaseFragment<P> implements IPromptView {

    /**
     * Label near the phone number; setHintVisible shows or hides it, and the cancel screen hides
     * it.
     */
    public TextView userPhoneHint;
    public ListView descListView;
    public TextView userPhone;
    public TextView warningText;

    @Override
    public FragmentBgStyle getBackgroundStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    /**
     * The null check lets this run before createContentView has assigned nextButton without
     * throwing.
     */
    @Override
    public void setButtonText(String text) {
        if (nextButton != null){
            nextButton.setBtnText(text);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing false keeps the view detached; the container only supplies layout parameters,
        // and the returned view is what the caller attaches.
        View view = inflater.inflate(R.layout.login_unify_fragment_prompt, container,false);
        infoImage = view.findViewById(R.id.login_unify_info_image);
        titleView = view.findViewById(R.id.login_unify_tv_title);
        warningText = view.findViewById(R.id.login_warning_text);
        userPhone = view.findViewById(R.id.login_user_phone);
        descListView = view.findViewById(R.id.lv_des);
        nextButton = view.findViewById(R.id.btn_next);
        userPhoneHint = view.findViewById(R.id.user_phone_hint);
        return view;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // This runs before the null check, so the phone line is filled even when there is no
        // prompt page data.
        userPhone.setText(PhoneUtils.format(messenger.getPhone()));

        PromptPageData promptPageData = messenger.getPromptPageData();
        if (promptPageData == null) {
            return;
        }
        setTitle(promptPageData.getTitle());
        List<PromptContent> descList = promptPageData.getContents();
        titleView.setText(promptPageData.getTitle());
        // A new adapter replaces the old one on every refresh. Example for the next step: if the
        // first content item has type 1, the warning uses the bold path; a null or empty list uses
        // the icon-styled path.
        descListView.setAdapter(new HintDesListAdapter(context, descList));
        //首条说明类型为1时，警告文字加粗标红显示
        setWarningText(descList != null && descList.size() > 0
                && descList.get(0).getType() == 1, promptPageData.getWarningText());
        setButtonText(promptPageData.getButtonText());
    }
    /**
     * GONE also removes the label's space from the layout, unlike INVISIBLE.
     */
    public void setHintVisible(boolean isVisible) {
        if (userPhoneHint != null) {
            userPhoneHint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * On the important path, the 16dp dimension is already in pixels, so the size is set with
     * COMPLEX_UNIT_PX. The other path only replaces the text, so size, color and bold typeface set
     * by an earlier important call stay in place.
     */
    @Override
    public void setWarningText(boolean isImportant, String desc){
        if (warningText != null) {
            if (isImportant) {
                warningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_unify_dimen_16dp));
                warningText.setTextColor(Color.parseColor("#FF4340"));
                warningText.setTypeface(Typeface.DEFAULT_BOLD);
                warningText.setText(desc);
            } else {
                warningText.setText(BaseViewUtil.getStyledText(context, desc, R.drawable.login_unify_icon_info_warning));
            }
        }
    }
}
