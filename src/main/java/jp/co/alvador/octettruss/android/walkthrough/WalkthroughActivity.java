/*
 * Hosts the four-step walkthrough in a ViewPager and owns the shared footer: a positive
 * (next/start) button, a negative (back) button and a progress gauge. Pages configure the buttons
 * through setPositiveButtonState, setNegativeButtonState and setPositiveText. A next click first
 * runs any listener the page registered and then advances. Advancing past the last page marks the
 * app initialized and opens DataListActivity. This class reads currentPage for navigation,
 * analytics and progress but never assigns it.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.common.layout.BarGage;
import jp.co.alvador.octettruss.android.list.DataListActivity;
import jp.co.alvador.octettruss.android.ui.BaseActivity;

public class WalkthroughActivity extends BaseActivity {
    private BarGage progressGage;
    private TextView positiveButton;
    private TextView negativeButton;
    ViewPager viewPager;
    /**
     * Pages set this through setPositiveButtonState. Null means next only advances.
     */
    private View.OnClickListener positiveClickListener = null;
    /**
     * Zero-based page index. It indexes screenNameIds, so it must stay within 0–3.
     */
    int currentPage;

    /**
     * One screen name per page, in pager order. The length must match the page count of 4.
     */
    static final int[] screenNameIds = {
            R.string.ga_screen_name_walkthrough_overview,
            R.string.ga_screen_name_walkthrough_terms,
            R.string.ga_screen_name_walkthrough_mobile_data_limit,
            R.string.ga_screen_name_walkthrough_mobile_data_period,
    };

    // Stepを進めるボタン
    void onNextClick(View view) {
        // The page's listener runs before goNext. This lets the data-period page save its settings
        // before goNext ends the walkthrough.
        if (positiveClickListener != null) {
            positiveClickListener.onClick(positiveButton);
        }
        goNext();
    }

    // 現在のStepの戻り処理をするボタン
    void onBackClick(View view) {
        goBack();
    }

    private void goNext() {
        // Tracking reads currentPage before any page change.
        trackNext();

        final int nextPage = currentPage + 1;

        // 次のステップが最終ステップを超える場合、終了
        if (nextPage >= 4) {
            AppPreferences.setInitialized(this, true);
            final Intent i = new Intent(this, DataListActivity.class);
            startActivity(i);
            // 画面遷移
            finish();
            return;
        }

        viewPager.setCurrentItem(nextPage, true);
        // The gauge shows the step reached out of 4. For example, moving to page 2 shows 3 / 4 =
        // 0.75.
        progressGage.setValueWithAnimation((nextPage +1) / 4f);
    }

    private boolean goBack() {
        trackBack();

        final int previous = currentPage - 1;
        // On page 0 there is no previous step, so nothing moves and false is returned, which lets
        // onBackPressed fall through to the default handling.
        boolean backRequested = previous >= 0;
        if (backRequested) {
            viewPager.setCurrentItem(previous);
            progressGage.setValueWithAnimation((previous + 1) / 4f);
        }
        return backRequested;
    }


    private void trackNext() {

        // Pages 0 and 1 report the next label, and pages 2 and 3 report the start label.
        switch (currentPage) {
            case 0: {
                trackEvent(R.string.ga_category_walkthrough_overview,
                        R.string.ga_action_click,
                        R.string.ga_label_next);
                break;
            }
            case 1: {
                trackEvent(R.string.ga_category_walkthrough_terms,
                        R.string.ga_action_click,
                        R.string.ga_label_next);
                break;
            }
            case 2: {
                trackEvent(R.string.ga_category_walkthrough_mobile_data_limit,
                        R.string.ga_action_click,
                        R.string.ga_label_start);
                break;
            }
            case 3: {
                trackEvent(R.string.ga_category_walkthrough_mobile_data_period,
                        R.string.ga_action_click,
                        R.string.ga_label_start);
                break;
            }
            default:
                break;
        }
    }

    private void trackBack() {

        // Page 0 has no case, so a back press there sends no event.
        switch (currentPage) {
            case 1: {
                trackEvent(R.string.ga_category_walkthrough_terms,
                        R.string.ga_action_click,
                        R.string.ga_label_back);
                break;
            }
            case 2: {
                trackEvent(R.string.ga_category_walkthrough_mobile_data_limit,
                        R.string.ga_action_click,
                        R.string.ga_label_back);
                break;
            }
            case 3: {
                trackEvent(R.string.ga_category_walkthrough_mobile_data_period,
                        R.string.ga_action_click,
                        R.string.ga_label_back);
                break;
            }
            default:
                break;
        }
    }

    public void setNegativeButtonState(final ButtonState state) {

        switch (state) {
            // Disable keeps the button visible but dims it to 0.2 alpha. Gone changes only
            // visibility, leaving the enabled flag and alpha as they were.
            case Enable:
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setEnabled(true);
                negativeButton.setAlpha(1f);
                break;
            case Disable:
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setEnabled(false);
                negativeButton.setAlpha(0.2f);
                break;
            case Gone:
                negativeButton.setVisibility(View.GONE);
                break;
        }
    }

    public void setPositiveButtonState(final ButtonState state, final View.OnClickListener listener) {
        // The listener is replaced on every call, including Disable and Gone, so passing null
        // clears a previously registered action.
        this.positiveClickListener = listener;

        switch (state) {
            case Enable:
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setEnabled(true);
                positiveButton.setAlpha(1f);
                break;
            case Disable:
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setEnabled(false);
                positiveButton.setAlpha(0.2f);
                break;
            case Gone:
                positiveButton.setVisibility(View.GONE);
                break;
        }
    }

    public void setPositiveText(final String text) {
        positiveButton.setText(text);
    }

    @Override
    public void finish() {
        super.finish();

        // This slide transition applies to every finish, including the one after the last step.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // System back first steps the pager backward. The default back handling runs only when
        // already on page 0.
        if (!goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        // The entry transition mirrors the exit transition used in finish.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        
        // The page-change listener and the initial-layout listener share this handler.
        final Handler handler = new Handler();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        final WalkthroughPagerAdapter pagerAdapter = new WalkthroughPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this, handler, pagerAdapter));
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new InitialLayoutListener(this, handler, pagerAdapter));

        progressGage = (BarGage) findViewById(R.id.bar_gage);
        // currentPage still holds its default 0 here, so the gauge starts at 0.25.
        progressGage.setValueWithAnimation((currentPage + 1) / 4f);
        positiveButton = (TextView) findViewById(R.id.btn_positive_text);
        negativeButton = (TextView) findViewById(R.id.btn_negative_text);
        positiveButton.setOnClickListener(NextClickListener.of(this));
        negativeButton.setOnClickListener(BackClickListener.of(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // Reports the current page's screen each time the activity resumes.
        trackScreen(screenNameIds[currentPage]);
    }
}
