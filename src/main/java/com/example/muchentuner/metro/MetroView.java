/*
 * Draws a metronome picture: a rounded panel, a trapezoid body with a shaft, a pendulum turned by
 * current_angle, and two boxes showing the tempo and beats/subdivision. onMeasure takes the size
 * the parent gives and stores its center in x and y. Every shape is placed at fixed pixel offsets
 * from that center, so nothing scales with the view size. onDraw stores the canvas and calls the
 * helpers from back to front, so later shapes cover earlier ones. It then posts another
 * invalidate, so the view redraws without pause and shows changes to the static fields on the next
 * frame.
 */
package com.example.muchentuner.metro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.muchentuner.R;

/**
 * 节拍器视图：第一个构造方法用于在代码里面new出来，第二个用于在XML里面实例化
 */
public class MetroView extends View {

    /**
     * Canvas of the onDraw call in progress; the draw helpers paint on it, so they may only run
     * from inside onDraw.
     */
    private Canvas canvas;
    private float x;     //背景界面的中心点坐标由onMeasure实例化
    private float y;

    /**
     * The three show_ values are read by drawNum on every frame and show 0 until they are
     * assigned.
     */
    public static int show_beats;  //节奏
    public static int show_subdiv;
    public static int show_tempo; //BPM
    /**
     * Pendulum rotation in degrees, applied about the pivot by drawPendl; positive values turn
     * clockwise on screen because y grows downward.
     */
    public static float current_angle = 0;  //当前角度

    //绘制顺序：圆角矩形背景-> 节拍器-> 钟摆-> 文字-> postInvalidate

    public MetroView(Context context) {
        super(context);
    }

    public MetroView(Context context, AttributeSet attrs ) {
        super(context,attrs);
    }


    /**
     * 定义View的宽度和长度
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize, heightSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);  //MeasureSpec 类的主要作用是为父容器传递给子容器测量规格的改变提供一个参考
        widthSize = MeasureSpec.getSize(widthMeasureSpec);  //获取宽，高
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The spec sizes are used whatever the mode, so wrap_content also gets the parent's full
        // available size.
        setMeasuredDimension(widthSize, heightSize); //将最终测量完成的宽高传递给设置方法
        // The integer division happens before the conversion to float, e.g. a width of 1081 gives
        // x = 540, not 540.5.
        x = widthSize / 2;
        y = heightSize / 2;
    }

    /**
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // Order matters: the panel comes first, then the body, then the pendulum over the body,
        // then the number boxes in the panel's lower part.
        drawRect();
        drawMetro();
        drawPendl();
        drawNum();
        this.postInvalidate();  //摇摆更新
    }

    /**
     * 绘制节奏与拍子
     */
    private void drawNum() {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.metro_rrecf2));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The left box is 300 px wide and holds the tempo, the right box is 335 px wide and holds
        // beats/subdiv, and both run from 180 to 300 px below the center.
        RectF rectF1 = new RectF(x - 360, y + 180, x - 60, y + 300);
        canvas.drawRoundRect(rectF1, 45, 45, paint);
        RectF rectF2 = new RectF(x + 25, y + 180, x + 360, y + 300);
        canvas.drawRoundRect(rectF2, 45, 45, paint);

        //背景已经画完了，现在得画文字，小字放标签，大字放数值
        Paint paint_word_big = new Paint();
        paint_word_big.setColor(getResources().getColor(R.color.theme_blue));
        paint_word_big.setAntiAlias(true);
        paint_word_big.setTextSize(70);

        Paint paint_word_small = new Paint();
        paint_word_small.setColor(getResources().getColor(R.color.theme_orange));
        paint_word_small.setAntiAlias(true);
        paint_word_small.setTextSize(40);
        // Text y values are baselines, and the large digits sit 10 px lower than their labels.
        canvas.drawText("BPM", x - 325, y + 255, paint_word_small);
        canvas.drawText(String.valueOf(MetroView.show_tempo), x - 220, y + 265, paint_word_big);
        canvas.drawText("节奏", x + 60, y + 255, paint_word_small);
        canvas.drawText(String.valueOf(MetroView.show_beats), x + 170, y + 265, paint_word_big);
        canvas.drawText("/", x + 230, y + 265, paint_word_big);
        canvas.drawText(String.valueOf(MetroView.show_subdiv), x + 280, y + 265, paint_word_big);
    }

    /**
     * 绘制圆角矩形背景
     */
    private void drawRect() {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.metro_rrecf));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // A 900 by 900 px panel, from 500 px above the center to 400 px below it.
        RectF rectF = new RectF(x - 450, y - 500, x + 450, y + 400);
        canvas.drawRoundRect(rectF, 45, 45, paint);
    }

    /**
     * 绘制钟摆,先画线再画框
     */
    private void drawPendl() {
        Paint paint_line = new Paint();
        paint_line.setColor(getResources().getColor(R.color.white));
        paint_line.setAntiAlias(true);
        paint_line.setStyle(Paint.Style.STROKE);
        paint_line.setStrokeWidth(8);
        float pivotY, shaftTopY;
        float y1,y2;
        // y1 and the t factors repeat drawMetro's values; if one changes without the other, the
        // pendulum no longer meets the shaft.
        y1 = 100 + y;
        y2 = 185;
        double t1 = 0.8;
        double t2 = 1.1;
        // These must match bottom and top in drawMetro: pivotY = y1 - 0.2 * 700 = y1 - 140, and
        // shaftTopY = y1 - (1 - 66 / 185) * 700 ≈ y1 - 450.27.
        pivotY = y1 - (1 - (float) (y2 * t1) / y2) * 700;   //摆杆旋转中心的y坐标
        shaftTopY = y1 - (1 - (float) (60 * t2) / y2) * 700;   //转轴顶边的y坐标
        Path path = new Path();
        path.moveTo(x, pivotY);
        // The rod stops 10 px short of the shaft top.
        path.lineTo(x, shaftTopY + 10);

        Matrix matrix = new Matrix();
        // The same matrix turns the rod and the weight, so both swing together about the pivot.
        matrix.postRotate(current_angle, x, pivotY); //创建变换矩阵，旋转current_angle度
        path.transform(matrix);
        canvas.drawPath(path, paint_line);

        Paint paint_pen = new Paint();
        paint_pen.setColor(getResources().getColor(R.color.metro_pendl));
        paint_pen.setAntiAlias(true);
        paint_pen.setStyle(Paint.Style.FILL);
        Path path1 = new Path();
        // The weight is a 28 by 35 px block starting 30 px below the shaft top, drawn after the
        // rod so it covers it.
        path1.moveTo(x - 14, shaftTopY + 30);
        path1.lineTo(x + 14, shaftTopY + 30);
        path1.lineTo(x + 14, shaftTopY + 65);
        path1.lineTo(x - 14, shaftTopY + 65);
        path1.transform(matrix);
        canvas.drawPath(path1, paint_pen);
    }

    /**
     * 绘制节拍器
     */
    private void drawMetro() {

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.theme_blue));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL); //设置填充样式

        Paint paint2 = new Paint();
        paint2.setColor(getResources().getColor(R.color.metro_shalow_black));
        paint2.setAntiAlias(true); //反锯齿
        paint2.setStyle(Paint.Style.FILL);

        Paint paint3 = new Paint();
        paint3.setColor(getResources().getColor(R.color.metro_baby_grey));
        paint3.setAntiAlias(true);
        paint3.setStyle(Paint.Style.FILL);

        float x0, x1; //x0=转轴底边的半宽  x1=转轴顶边的半宽
        float y1;     //y1=机身底边的y坐标
        y1 = 100 + y;
        float std = 185;  //std：机身底边的半宽
        double t1 = 0.8;
        double t2 = 1.1;
        // With std = 185 this gives x0 = 148 and x1 = 66.
        x0 = (float) (std * t1);    //底边
        x1 = (float) (60 * t2);     //顶边
        // Each y puts a point of the given half-width on the body's slanted side. That side goes
        // from half-width 185 at y1 to 60 at y1 - 472.973, i.e. 125 px over 472.973 px, the same
        // rate as 185 over 700. For x1 = 66, top = y1 - (1 - 66/185) * 700 ≈ y1 - 450.27, so the
        // shaft's corners touch the sides.
        float top = y1 - (1 - x1 / std) * 700;     //转轴顶边的y坐标
        float bottom = y1 - (1 - x0 / std) * 700;  //转轴底边的y坐标

        /**
         * 绘制多边形 边框
         */
        Path path = new Path();
        // The outline starts at a tip 30 px above the shoulders at ±60, then runs down the slanted
        // sides to the ±185 base at y1.
        path.moveTo(x, y1 - 502.973f);
        path.lineTo(x + 60, y1 - 472.973f);
        path.lineTo(x + 185, y1);
        path.lineTo(x - 185, y1);
        path.lineTo(x - 60, y1 - 472.973f);
        path.close();  //回到起点了，框架区域完成
        canvas.drawPath(path, paint);

        /**
         * 绘制转轴的边界
         */
        Path pathzhou = new Path();
        pathzhou.moveTo(x - x1, top);    //由指定点开始绘制
        pathzhou.lineTo(x + x1, top);
        pathzhou.lineTo(x + x0, bottom);
        pathzhou.lineTo(x - x0, bottom);
        pathzhou.close();   //将此轮廓的线段闭合，如果尚未闭合，则从最后一个点到第一个点进行绘制
        canvas.drawPath(pathzhou, paint2);

        /**
         * 绘制转轴，分为左右两个小块
         */
        float width = 15;

        Path pathzhou1 = new Path();
        // Two 15 px strips with a 4 px gap centered on x, each running the full height of the
        // shaft.
        pathzhou1.moveTo(x - width - 2, top);/*指定四个点*/
        pathzhou1.lineTo(x - 2, top);
        pathzhou1.lineTo(x - 2, bottom);
        pathzhou1.lineTo(x - width - 2, bottom);
        pathzhou1.close();
        canvas.drawPath(pathzhou1, paint3);
        pathzhou1.reset();
        pathzhou1.moveTo(x + width + 2, top);/*指定四个点*/
        pathzhou1.lineTo(x + 2, top);
        pathzhou1.lineTo(x + 2, bottom);
        pathzhou1.lineTo(x + width + 2, bottom);
        pathzhou1.close();
        canvas.drawPath(pathzhou1, paint3);

        /**
         * 绘制边界
         */
        Paint paint4 = new Paint();
        paint4.setColor(getResources().getColor(R.color.metro_margin));
        paint4.setAntiAlias(true);
        paint4.setStyle(Paint.Style.FILL);
        Path path3 = new Path();
        // Each margin is a 15 px band along one slanted side of the shaft; the open path is filled
        // as if it were closed.
        path3.moveTo(x - x1, top);
        path3.lineTo(x - x1 + 15, top);
        path3.lineTo(x - x0 + 15, bottom);
        path3.lineTo(x - x0, bottom);
        canvas.drawPath(path3, paint4);  //左侧的边界
        path3.reset();
        path3.moveTo(x + x1, top);
        path3.lineTo(x + x1 - 15, top);
        path3.lineTo(x + x0 - 15, bottom);
        path3.lineTo(x + x0, bottom);
        canvas.drawPath(path3, paint4);

        /**
         * 阴影
         */
        Paint paint5 = new Paint();
        paint5.setColor(getResources().getColor(R.color.metro_shade));
        paint5.setAntiAlias(true);
        paint5.setStyle(Paint.Style.FILL);
        Path pathzhou2 = new Path();
        int stdx = 100;
        pathzhou2.moveTo(x + x1, top);   /*顶边*/
        pathzhou2.lineTo(x - x1, top);
        // The third point also lies on the body's left side, since 185 - 321.62164 * 185 / 700 ≈
        // 100, so the shade is a triangle hanging from the shaft's top edge.
        pathzhou2.lineTo(x - stdx, y1 - 321.62164f);
        canvas.drawPath(pathzhou2, paint5);   /*画阴影*/
    }
}
