/*
 * Sets, checks or changes a gesture password drawn on a 3x3 grid. The nested LockView collects
 * touched dots in order and, when the finger lifts, passes the sequence as a digit string to
 * onPattern. onPattern compares it with the code stored under gestureCode in private shared
 * preferences, advancing step for the mode in use; login and register then open
 * HomePager_Activity, while modify just finishes. The mode comes from the loginOrRegister extra,
 * and any other value, including none, is handled as register.
 */
package com.raldenor.tianxibank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.view.CleanGustures;
import com.lorvivia.tianxibank.HomePager_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码页面: "register" 设置手势, "login" 手势解锁, "modify" 修改手势。
 */
public class GestureLock_Activity extends FragmentActivity {

    private String loginOrRegister;
    private TextView hint;
    /**
     * register: 0 第一次绘制, 1 再次绘制; modify: 0 原手势, 1 新手势, 2 再次绘制新手势
     */
    private int step = 0;
    /**
     * First drawing of a new pattern, kept until the confirming drawing is compared with it.
     */
    private String first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        loginOrRegister = getIntent().getStringExtra("loginOrRegister");
        String username = getIntent().getStringExtra("username");
        hint = (TextView) findViewById(R.id.gesture_hint);
        TextView user = (TextView) findViewById(R.id.gesture_username);
        // Shows an empty label when no username extra is given.
        user.setText(username == null ? "" : username);
        TextView forget = (TextView) findViewById(R.id.forget_gesture);
        if ("login".equals(loginOrRegister)) {
            hint.setText("请绘制手势密码");
            forget.setVisibility(View.VISIBLE);
        } else if ("modify".equals(loginOrRegister)) {
            hint.setText("请绘制原手势密码");
            forget.setVisibility(View.GONE);
        } else {
            hint.setText("请设置手势密码");
            forget.setVisibility(View.GONE);
        }
    }

    public void click(View view) {
        switch (view.getId()) {
            // Only forget_gesture is handled: it shows a CleanGustures dialog built with the
            // Transparent style.
            case R.id.forget_gesture://忘记手势密码
                CleanGustures dialog = new CleanGustures(this, R.style.Transparent);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 手指抬起时由 LockView 调用, pattern 为连接的点序号, 如 "0124"
     */
    void onPattern(String pattern) {
        // Checked before any mode logic, so a short pattern never advances a step or counts as a
        // wrong attempt.
        if (pattern.length() < 4) {
            hint.setText("至少连接4个点");
            return;
        }
        SharedPreferences shared = getSharedPreferences("raldenor", MODE_PRIVATE);
        String stored = shared.getString("gestureCode", "");
        if ("login".equals(loginOrRegister)) {
            // Compared as an exact string, so order matters: 0124 and 4210 are different patterns.
            if (pattern.equals(stored)) {
                Intent intent = new Intent(this, HomePager_Activity.class);
                startActivity(intent);
                finish();
            } else {
                hint.setText("手势密码错误");
            }
        } else if ("modify".equals(loginOrRegister)) {
            // Step 0 checks the old pattern; a wrong one leaves step at 0 for another try.
            if (step == 0) {
                if (pattern.equals(stored)) {
                    step = 1;
                    hint.setText("请绘制新手势密码");
                } else {
                    hint.setText("手势密码错误");
                }
            } else if (step == 1) {
                first = pattern;
                step = 2;
                hint.setText("请再次绘制新手势密码");
            } else if (pattern.equals(first)) {
                // commit writes synchronously, so the new code is stored before the activity
                // finishes.
                shared.edit().putString("gestureCode", pattern).commit();
                Toast.makeText(this, "手势密码修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                step = 1;
                hint.setText("两次绘制不一致，请重新绘制");
            }
        } else {
            // Register: step 0 keeps the first drawing and step 1 must repeat it; a mismatch drops
            // back to step 0 so both are drawn again.
            if (step == 0) {
                first = pattern;
                step = 1;
                hint.setText("请再次绘制手势密码");
            } else if (pattern.equals(first)) {
                shared.edit().putString("gestureCode", pattern).commit();
                Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, HomePager_Activity.class);
                startActivity(intent);
                finish();
            } else {
                step = 0;
                hint.setText("两次绘制不一致，请重新绘制");
            }
        }
    }

    /**
     * 3x3 手势点阵, 手指抬起时把连接的点序号交给 GestureLock_Activity
     */
    public static class LockView extends View {

        /**
         * Centres of the nine dots, indexed 0 to 8 row by row, filled in onSizeChanged.
         */
        private final float[] cx = new float[9];
        private final float[] cy = new float[9];
        /**
         * Side of one grid cell; hit radius, dot size and line width are all fractions of it.
         */
        private float cell;
        /**
         * Dots joined so far, in touch order with no repeats; this order becomes the pattern
         * string.
         */
        private final List<Integer> selected = new ArrayList<Integer>();
        private float touchX;
        private float touchY;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public LockView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A 900x1200 view gets cell 300, left 0 and top 150, so dot 4 in the middle sits at
            // 450, 600.
            cell = Math.min(w, h) / 3f;
            float left = (w - cell * 3) / 2;
            float top = (h - cell * 3) / 2;
            for (int i = 0; i < 9; i++) {
                cx[i] = left + cell * (i % 3 + 0.5f);
                cy[i] = top + cell * (i / 3 + 0.5f);
            }
        }

        /**
         * 落在某个点半径内且未连接时加入
         */
        private void hit(float x, float y) {
            for (int i = 0; i < 9; i++) {
                float dx = x - cx[i];
                float dy = y - cy[i];
                // Hit radius is 0.35 of a cell, so circles one cell apart never overlap; a dot
                // already joined is skipped, and only dots under a sampled touch point are added.
                if (Math.sqrt(dx * dx + dy * dy) <= cell * 0.35f && !selected.contains(i)) {
                    selected.add(i);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a fresh pattern.
                    selected.clear();
                    hit(touchX, touchY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    hit(touchX, touchY);
                    break;
                case MotionEvent.ACTION_UP:
                    hit(touchX, touchY);
                    StringBuilder pattern = new StringBuilder();
                    for (int i : selected) {
                        pattern.append(i);
                    }
                    // Cleared before the callback so the grid is blank after any result, right or
                    // wrong.
                    selected.clear();
                    // Empty touches are ignored, and the callback fires only when the view's
                    // context is a GestureLock_Activity.
                    if (pattern.length() > 0 && getContext() instanceof GestureLock_Activity) {
                        ((GestureLock_Activity) getContext()).onPattern(pattern.toString());
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    selected.clear();
                    break;
                default:
                    break;
            }
            // Redraws on every event so the trailing line follows the finger.
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int blue = getResources().getColor(R.color.iphoneblue);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 9; i++) {
                paint.setColor(selected.contains(i) ? blue : Color.LTGRAY);
                // Dot radius is 0.12 of a cell; joined dots are blue, the rest light grey.
                canvas.drawCircle(cx[i], cy[i], cell * 0.12f, paint);
            }
            paint.setColor(blue);
            paint.setStrokeWidth(cell * 0.05f);
            // Lines join consecutive dots in order, then one last segment runs from the latest dot
            // to the finger.
            for (int i = 1; i < selected.size(); i++) {
                int a = selected.get(i - 1);
                int b = selected.get(i);
                canvas.drawLine(cx[a], cy[a], cx[b], cy[b], paint);
            }
            if (!selected.isEmpty()) {
                int last = selected.get(selected.size() - 1);
                canvas.drawLine(cx[last], cy[last], touchX, touchY, paint);
            }
        }
    }
}
