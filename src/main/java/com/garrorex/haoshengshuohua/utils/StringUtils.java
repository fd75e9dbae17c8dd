/*
 * Cleans up text for use as file names and numbers, and adds a filter to input fields that rejects
 * emoji. forbidEmoji adds to an EditText's existing filters instead of replacing them.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/* 字符串处理 */
public class StringUtils {
    /**
     * Matches characters from three surrogate-pair ranges and from the U+2600 to U+27FF symbol
     * block.
     */
    private static final Pattern EMOJI = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /* 输入框禁止输入表情 */
    public static void forbidEmoji(EditText editText, final Context context) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" throws away the whole inserted piece and shows a toast. Returning
                // null keeps the input unchanged.
                if (EMOJI.matcher(source).find()) {
                    Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return null;
            }
        };
        // The old filters, such as a length limit, are copied over first so they keep working.
        // Calling this twice adds a second emoji filter.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = emojiFilter;
        editText.setFilters(filters);
    }

    /* 去掉不能用在文件名里的字符 */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        // Removes \ / : * ? " < > | and all whitespace.
        return str.replaceAll("[\\\\/:*?\"<>|\\s]", "").trim();
    }

    /* 转整数，小数取整，非数字为 0 */
    public static int stringToInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Parsing as a double allows decimals, and the cast cuts toward zero: "3.7" gives 3
            // and "-2.9" gives -2. Values outside the int range are clamped, so "1e10" gives
            // Integer.MAX_VALUE.
            return (int) Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /* 去掉空格、回车、换行、制表符 */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        // A null input gives "", not null.
        return str.replaceAll("\\s*|\t|\r|\n", "");
    }
}
