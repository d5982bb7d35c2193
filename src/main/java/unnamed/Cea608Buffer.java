/*
 * Accumulates caption text for one caption region: completed lines, a current line of at most 32
 * characters, and style changes keyed by character position. append and backspace keep the style
 * positions aligned with the text. buildText turns the current line into spans. buildCue joins the
 * completed lines with that text and derives the anchor, position and line from indent, tab
 * offset, row and caption mode. buildCue returns null when nothing has been written.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class Cea608Buffer {
    /**
     * StyledPosition entries in the order added, each with a start offset into currentLine.
     * buildText treats each entry as lasting until the next entry's start.
     */
    public final ArrayList<StyledPosition> styleChanges = new ArrayList<>();
    /**
     * Finished lines, which buildCue places before the current line, separated by newlines.
     */
    public final ArrayList<CharSequence> completedLines = new ArrayList<>();
    public final StringBuilder currentLine = new StringBuilder();
    public int captionMode;
    /**
     * Starts at 15. buildCue subtracts 17 from rows above 7 to get the cue line.
     */
    public int row;
    public int indent;
    public int tabOffset;
    /**
     * Read only when captionMode is 1, to shift rows of 7 or less.
     */
    public int captionRows;

    public Cea608Buffer(int captionMode, int captionRowCount) {
        this.captionMode = captionMode;
        this.styleChanges.clear();
        this.completedLines.clear();
        this.currentLine.setLength(0);
        this.row = 15;
        this.indent = 0;
        this.tabOffset = 0;
        this.captionRows = captionRowCount;
    }

    public final void append(char character) {
        // Characters beyond 32 are dropped silently, matching the 32-cell width used for padding
        // in buildCue.
        if (this.currentLine.length() < 32) {
            this.currentLine.append(character);
        }
    }

    /**
     * Removes the last character and moves style changes that started at the old end back by one.
     * It scans from the newest and stops at the first that starts elsewhere. Example: length 5
     * with changes at 3, 5, 5 gives length 4 with changes at 3, 4, 4. An empty line is left
     * unchanged.
     */
    public final void backspace() {
        int length = this.currentLine.length();

        if (length > 0) {
            this.currentLine.delete(length - 1, length);

            int index = styleChanges.size() - 1;

            while (index >= 0) {
                StyledPosition position = styleChanges.get(index);

                int positionIndex = position.start;

                if (positionIndex != length) {
                    break;
                }

                position.start = positionIndex - 1;
                --index;
            }
        }
    }

    /**
     * A horizontalAnchor of Integer.MIN_VALUE makes the method choose the anchor itself, and any
     * other value is used as given.
     */
    public final Cue buildCue(int horizontalAnchor) {
        SpannableStringBuilder internalBuilder = new SpannableStringBuilder();
        int index = 0;

        while (true) {
            if (index >= completedLines.size()) {
                break;
            }

            internalBuilder.append(completedLines.get(index));
            internalBuilder.append('\n');
            ++index;
        }

        internalBuilder.append(this.buildText());

        if (internalBuilder.length() == 0) {
            return null;
        }

        int leftPadding = this.indent + this.tabOffset;
        // The text length here includes completed lines and their newlines, so rightPadding can go
        // negative for long content.
        int rightPadding = 32 - leftPadding - internalBuilder.length();
        int offset = leftPadding - rightPadding;

        int resolvedHorizontalAnchor;

        if (horizontalAnchor == Integer.MIN_VALUE) {
            // Only captionMode 2 chooses a non-zero anchor. Example: indent 11, tab 0 and 10
            // characters give right padding 11 and offset 0, so anchor 1 at 0.5. Indent 4 gives
            // right padding 18 and offset -14, so anchor 0 at 0.1 + 0.8 * 4 / 32 = 0.2.
            if (this.captionMode == 2 && (Math.abs(offset) < 3 || rightPadding < 0)) {
                resolvedHorizontalAnchor = 1;
            } else if (this.captionMode == 2 && offset > 0) {
                resolvedHorizontalAnchor = 2;
            } else {
                resolvedHorizontalAnchor = 0;
            }
        } else {
            resolvedHorizontalAnchor = horizontalAnchor;
        }

        float position;

        if (resolvedHorizontalAnchor == 1) {
            position = 0.5f;
        } else if (resolvedHorizontalAnchor == 2) {
            // Anchor 2 measures from the text's right edge. Both formulas map 32 cells into the
            // span from 0.1 to 0.9.
            position = 0.1f + (0.8f * (32 - rightPadding) / 32);
        } else {
            position = 0.1f + (0.8f * leftPadding / 32);
        }

        int line = this.row;

        if (line > 7) {
            line -= 17;
        } else if (this.captionMode == 1) {
            line -= this.captionRows - 1;
        }

        return new Cue(
                internalBuilder,
                Layout.Alignment.ALIGN_NORMAL,
                null,
                null,
                line,
                1,
                Integer.MIN_VALUE,
                position,
                resolvedHorizontalAnchor,
                Integer.MIN_VALUE,
                -Float.MAX_VALUE,
                -Float.MAX_VALUE,
                -Float.MAX_VALUE,
                false,
                Color.BLACK,
                Integer.MIN_VALUE,
                0.0f,
                0
        );
    }

    public final SpannableString buildText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(currentLine);

        int currentLength = builder.length();

        int underlineStart = -1;
        int italicStart = -1;
        int activeForegroundColor = -1;
        int foregroundColor = -1;
        int index = 0;
        int colorStart = 0;
        boolean italic = false;

        while (index < styleChanges.size()) {
            StyledPosition change = styleChanges.get(index);
            boolean changeUnderline = change.underline;

            int style = change.style;

            // Style 8 changes only underline. Style 7 turns italic on and keeps the current color.
            // Any other value looks up a color and turns italic off.
            if (style != 8) {
                italic = style == 7;
                if (style != 7) {
                    foregroundColor = Cea608Colors.COLORS[style];
                }
            }

            int currentPosition = change.start;
            index++;

            // A change lasts until the next change's start, or until the end of the line for the
            // last change.
            int nextPosition = index < styleChanges.size()
                    ? styleChanges.get(index).start
                    : currentLength;

            // several changes at the same position: only the last one takes effect
            if (currentPosition == nextPosition) {
                continue;
            }

            // Underline and italic runs open at a change that turns them on and close at the first
            // later change that turns them off.
            if (underlineStart != -1 && !changeUnderline) {
                builder.setSpan(
                        new UnderlineSpan(),
                        underlineStart,
                        currentPosition,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                underlineStart = -1;
            } else if (underlineStart == -1 && changeUnderline) {
                underlineStart = currentPosition;
            }

            if (italicStart != -1 && !italic) {
                builder.setSpan(
                        new StyleSpan(Typeface.ITALIC),
                        italicStart,
                        currentPosition,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                italicStart = -1;
            } else if (italicStart == -1 && italic) {
                italicStart = currentPosition;
            }

            // A color run is closed and a new one begun only when the color differs, so
            // consecutive changes to the same color extend one span.
            if (foregroundColor != activeForegroundColor) {
                if (activeForegroundColor != -1) {
                    builder.setSpan(
                            new ForegroundColorSpan(activeForegroundColor),
                            colorStart,
                            currentPosition,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                activeForegroundColor = foregroundColor;
                colorStart = currentPosition;
            }
        }

        // Runs still open at the end are closed at the line's length, and are skipped when they
        // would be empty.
        if (underlineStart != -1 && underlineStart != currentLength) {
            builder.setSpan(
                    new UnderlineSpan(),
                    underlineStart,
                    currentLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (italicStart != -1 && italicStart != currentLength) {
            builder.setSpan(
                    new StyleSpan(Typeface.ITALIC),
                    italicStart,
                    currentLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (colorStart != currentLength && activeForegroundColor != -1) {
            builder.setSpan(
                    new ForegroundColorSpan(activeForegroundColor),
                    colorStart,
                    currentLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return new SpannableString(builder);
    }

    /**
     * A style change alone, with no text, still makes the buffer non-empty.
     */
    public final boolean isEmpty() {
        return styleChanges.isEmpty()
                && completedLines.isEmpty()
                && currentLine.length() == 0;
    }
}
