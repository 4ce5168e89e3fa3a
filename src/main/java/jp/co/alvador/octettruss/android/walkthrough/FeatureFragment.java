/*
 * First walkthrough page, which decorates its content with icons of the highest-traffic apps.
 * onCreateView asks PackageSizeCollector for app items. When they arrive, loadIcons sorts them by
 * traffic in descending order and posts ShowIconsRunnable to a handler created in onCreateView,
 * which adds up to seven ImageViews at fixed slots. Each icon then rises and fades in under its
 * own ValueAnimator, and that animator's listener posts layoutIcon calls back through the same
 * handler.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppInfo;
import jp.co.alvador.octettruss.android.b.PackageSizeCollector;
import jp.co.alvador.octettruss.android.common.EaseOutCubicInterpolator;
import jp.co.alvador.octettruss.android.common.FormatUtils;

/**
 * 機能案内フラグメント:
 */
public class FeatureFragment extends BaseWalkthroughFragment {
    public static FeatureFragment newInstance() {
        return new FeatureFragment();
    }

    @Override
    public void fadeIn() {
        super.fadeIn();
        // Next is enabled with no listener, so pressing it only advances the pager. Back is hidden
        // on this page.
        activity.setPositiveButtonState(ButtonState.Enable, null);
        activity.setNegativeButtonState(ButtonState.Gone);
        activity.setPositiveText(getString(R.string.next));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_feature, container, false);
        bindContent(v);
        
        // The handler is bound to the thread that runs onCreateView, so everything posted to it
        // later, including view creation and layout, runs on that thread.
        final Handler handler = new Handler();

        // 端末内のパッケージの読み込み
        final PackageManager packageManager = getActivity().getApplicationContext().getPackageManager();

        // This is 30 dp in pixels, passed along as the top margin that is added to each icon's
        // rise distance.
        final int size = FormatUtils.dpToPx(getActivity(), 30);
        final FrameLayout layout = (FrameLayout) v.findViewById(R.id.feature_overlay);

        PackageSizeCollector sizeCollector = PackageSizeCollector.getInstance(getActivity());
        sizeCollector.requestItems(IconLoadCallback.create(this, handler, layout, packageManager, size));
    
        return v;
    }

    /**
     * アイテムを降順に並べ替え、メインスレッドでアイコンを追加する。
     *
     * @param size          上端の余白
     * @param packageItems  読み込まれたアイテム
     */
    void loadIcons(final Handler handler, final FrameLayout layout,
                   final PackageManager packageManager, final int size,
                   final List packageItems) {
        // 降順に並んだリスト
        final ArrayList<AppInfo> updatedOrder = new ArrayList<>();

        // 降順に並び変えるため要素を順番に取り出す
        for (AppInfo item : (List<AppInfo>) packageItems) {
            // Insertion sort: each item goes before the first entry with strictly lower traffic,
            // so equal traffic keeps arrival order. For example, traffic 5a, 9, 5b gives [5a],
            // then [9, 5a], then [9, 5a, 5b].
            boolean isInserted = false;

            // 上位者から順番にアイテムを比較する
            for (int i = 0; i < updatedOrder.size(); i++) {
                AppInfo compare = updatedOrder.get(i);

                // 比較対象の方が優位なのでこのまま進める
                if (compare.getTraffic() >= item.getTraffic()) {
                    continue;
                }
                // 比較対象より優位に立つアイテムを発見したので挿入
                isInserted = true;
                updatedOrder.add(i, item);
                break;
            }

            // 下位のアイテムがないため、最後尾に追加
            if (!isInserted) {
                updatedOrder.add(item);
            }
        }

        // メインスレッドで処理 (再描画)
        handler.post(ShowIconsRunnable.create(this, layout, updatedOrder, packageManager, size, handler));
    }

    /**
     * オーバーレイレイヤーに最大7個のアイコンのImageViewを追加し、
     * 位置とアルファ値をアニメーションさせる。
     *
     * @param itemInfos 表示するアイテム
     * @param size      上端の余白
     */
    void addIconViews(final FrameLayout layout,
                      final ArrayList<AppInfo> itemInfos,
                      final PackageManager packageManager,
                      final int size, final Handler handler) {
        // The overlay's current size scales the position factors below. Index i selects slot i in
        // both the position table and the size table, so the highest-traffic app gets the
        // full-size slot at lower left.
        final int width = layout.getWidth();
        final int height = layout.getHeight();

        // 座標比
        final PointF[] positionFactors = new PointF[] {
                // 0: 左下
                new PointF(0.2f, 0.8f),
                // 1: 右上
                new PointF(0.65f, 0.2f),
                // 2: 右下
                new PointF(0.70f, 0.83f),
                // 3: 左上
                new PointF(0.23f, 0.25f),
                // 4: 中央
                new PointF(0.6f, 0.65f),
                // 5: 左中央
                new PointF(0.1f, 0.5f),
                // 6: 右中央
                new PointF(0.8f, 0.4f),
        };

        // サイズ比
        final float[] sizeFactors = new float[] {
                1.0f,
                0.69f,
                0.76f,
                0.73f,
                0.93f,
                0.62f,
                0.6f,
        };

        // 多くても 7Viewまでにとどめる。
        for (int i = 0; i < 7 && i < itemInfos.size(); i++) {
            // targetApp: 1つアイコンを追加する対象のアイテム
            final AppInfo targetApp = itemInfos.get(i);

            try {
                // If the fragment has been detached by the time this runs, all remaining icons are
                // skipped.
                if (getActivity() == null) {
                    return;
                }

                // アイテムのパッケージ名からアイコン画像を読み込む
                final Drawable icon = packageManager.getApplicationIcon(targetApp.getPackageName());
                // アイコンの大きさを設定
                final int actualSize = FormatUtils.dpToPx(getActivity(), (int)(70 * sizeFactors[i]));
                // The base size is 70 dp scaled per slot. For example, slot 1 gives (int)(70 ×
                // 0.69) = 48 dp before conversion to pixels.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(actualSize, actualSize);
                params.gravity = Gravity.CENTER;

                // アイコンのImageViewを作成
                final ImageView imageView = new ImageView(getActivity());
                imageView.setImageDrawable(icon);
                imageView.setLayoutParams(params);

                // startX is the slot's horizontal pixel position. startY1 is the rise distance:
                // the top margin plus the slot's share of the remaining height. For example,
                // height 1000, margin 90 and factor 0.8 give 90 + 728 = 818.
                final int startX = (int)(width * positionFactors[i].x);
                final int startY1 = size + (int)((height - size) * positionFactors[i].y);
                final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                // Icons start 300 ms apart, so the seventh begins 1.8 s after the first.
                animator.setStartDelay(300 * i);
                animator.setDuration(2000);
                animator.setInterpolator(new EaseOutCubicInterpolator());
                animator.addUpdateListener(IconAnimatorUpdateListener.create(startX, width, height, startY1, handler, imageView, actualSize));
                animator.start();

                // The view starts invisible, and the alpha formula in layoutIcon stays at or below
                // 0 until progress reaches 0.25.
                imageView.setAlpha(0f);

                // オーバーレイにImageViewを追加
                layout.addView(imageView);
            } catch (final PackageManager.NameNotFoundException e) {
                // An app that cannot be found is skipped but still uses up its slot, so fewer than
                // seven icons may appear.
                e.printStackTrace();
            }
        }
    }

    static void updateIconPosition(final int startX, final int width, final int height, final int startY, final Handler handler, final ImageView imageView, final int size, final ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        // The half-width subtraction and addition cancel, so iconX always equals startX.
        final int iconX = startX - (width / 2) + (width / 2);
        // The icon rises from y = height at progress 0 to height − startY at progress 1. For
        // example, height 1000 and startY 818 end at y 182.
        final int iconY = (int)(height - (startY * progress));
        // Position and alpha are applied through the handler rather than directly inside the
        // animator callback.
        handler.post(IconPositionRunnable.create(imageView, iconX, iconY, size, progress));
    }

    static void layoutIcon(final ImageView imageView, final int iconX, final int iconY, final int size, final float progress) {
        // The bounds are set directly on the view, with size used for both width and height.
        imageView.layout(iconX, iconY, iconX + size, iconY + size);
        // Alpha maps progress 0..1 to −0.5..1.5, crossing 0 at progress 0.25 and reaching 1 at
        // 0.75.
        imageView.setAlpha(2.0f * progress - 0.5f);
    }
}
