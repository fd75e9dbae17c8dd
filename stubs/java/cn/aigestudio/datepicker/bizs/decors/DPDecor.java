// Stand-in for DatePicker's DPDecor (cn.aigestudio.datepicker.bizs.decors): draws the decoration behind a day cell.
package cn.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class DPDecor {

    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
    }
}
