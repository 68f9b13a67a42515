/*
 * Collects a title and text lines while tracking the longest length, then renders them as a box of
 * border strings padded with tabs. setTitle and addLine only ever raise maxWidth, so it never
 * shrinks when the title changes.
 */
package com.pingan.pfmcbase.util;

import android.util.Log;

import java.util.ArrayList;

public class TextBoxLogger {
    private String border = "‧ ";
    private ArrayList<String> lines = new ArrayList<>();
    private String title;
    private int maxWidth;
    public void setTitle(String title){
        this.title = title;
        int len = 0;
        if (this.title != null) {
            len = title.length();
        }
        if (maxWidth < len) {
            maxWidth = len;
        }
    }

    public void addLine(String line){
        if (line == null) {
            return;
        }
        int len = line.length();
        if (maxWidth < len) {
            maxWidth = len;
        }
        lines.add(line);
        // Each added line is also written to the error log with its length and the current
        // maxWidth.
        Log.e("pfmc", line.length() + line + " " +maxWidth);
    }

    public String render() {
        // With no non-empty title and no non-empty lines, a fixed two-line stub is returned.
        if (maxWidth == 0) {
            return "\u2027 \u2027 \n\u2027 \u2027 \n";
        }

        // Widths are counted in 8-column tab stops; maxWidth 20 gives tabCount(24) = 4, so the
        // rule above the lines has 5 border units.
        int maxTabs = tabCount(maxWidth + 4);

        StringBuilder str = new StringBuilder();
        if (title != null) {
            for (int i = 0; i <= maxWidth; i++) {
                str.append(border);
            }
            str.append("\n");
            str.append(border);
            // For example, maxWidth 20 and a 4-character title give tabs = 3 and remn = 1, so two
            // tabs go on each side plus one more, because tabs / 2 is 1.
            int tabs = tabCount(maxWidth - title.length());
            int remn = tabs % 2;
            for (int i = 0; i <= remn; i++) {
                str.append("\t");
            }
            str.append(title);
            for (int i = 0; i <= remn; i++) {
                str.append("\t");
            }
            if (tabs / 2 != 0) {
                str.append("\t");
            }
            str.append(border);
            str.append("\n");
        }
        if (lines == null || lines.size() < 1) {
            return str.toString();
        }
        for (int i = 0;i <= maxTabs; i++) {
            str.append(border);
        }
        str.append("\n");
        for (int i = 0;i < lines.size(); i++) {
            String line = lines.get(i);
            // Empty lines still count toward maxWidth but are not drawn.
            if (line == null || line.length() <= 0) {
                continue;
            }
            int tabs = tabCount(maxWidth - line.length());

            str.append(border);
            str.append(line);
            for (int j = 0; j <= tabs; j++) {
                str.append("\t");
            }
            str.append(border);
            str.append("\n");
        }
        // The top and bottom rules use maxWidth + 1 border units, while the rule above the lines
        // uses maxTabs + 1.
        for (int i = 0; i <= maxWidth; i++) {
            str.append(border);
        }
        str.append("\n");
        return str.toString();
    }

    // Number of tab stops (8 columns each) needed to cover the given width
    private int tabCount(int width) {
        return width / 8 + 1;
    }
}
