/*
 * Wraps text into lines no wider than 106 pixels and groups them into pages drawn with lcdui
 * Graphics. paginate must run first: it fills the line vector, computes pageCount and the size of
 * the last page, then loads page 1 through showPage. showPage copies one page of lines into
 * pageLines, and drawPage renders them with arrows and a "current/total" label. showPage never
 * changes currentPage, so callers keep currentPage and the loaded page in step.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPager {

    private int width, height, lineHeight;

    /**
     * lastPageLines is the number of lines on the final page; showPage sizes that page's array
     * from it.
     */
    private int offsetX, offsetY, linesPerPage, lastPageLines;

    int pageCount;

    /**
     * Reset to 1 only by paginate; drawPage reads it for the arrows and the page label.
     */
    int currentPage = 1;

    private int lineCount;

    private Vector lines;

    private String[] pageLines;

    private Font font;

    public final void paginate(String text, Font font, int fontSize, int height, int lineSpaceing, int offsetY, int linesPerPage, int alignType, String spliter) {
        currentPage = 1;
        this.font = font;
        // Two pixels of spacing are added between drawn lines.
        this.lineHeight = (font.getHeight()) + 2;
        font.stringWidth("光");
        // Width is fixed here; every wrapped line must fit width - 30 = 106 pixels.
        this.width = 136;
        this.height = height;
        this.offsetX = 20;
        this.offsetY = offsetY;
        this.linesPerPage = linesPerPage;
        this.lines = new Vector();
        // 上一行的断行位置，作为下一行的起始估计
        int previousBreakPos = 1;
        String subString = text;
        try {
            while (!subString.equals("")) {
                // A newline is used as the break only if the text before it fits; text starting
                // with a newline gives breakPos 0, which emits an empty line.
                int breakPos = subString.indexOf("\n");
                if (breakPos > 0 && (font.stringWidth(subString.substring(0,
                        breakPos)) > width - 30)) {
                    breakPos = -1;
                }
                if (breakPos == -1) {
                    // If the rest is shorter than the previous line and fits, it becomes the last
                    // line whole.
                    if (previousBreakPos > subString.length() && font.stringWidth(subString) <= width - 30) {
                        breakPos = subString.length();
                    } else {
                        // Capping at length - 1 keeps substring(0, breakPos + 1) in range during
                        // the search.
                        breakPos = Math.min(previousBreakPos, subString.length() - 1);
                        // 根据当前宽度决定向前还是向后调整断行位置
                        int step;
                        if (font.stringWidth(subString
                                .substring(0, breakPos)) > width - 30) {
                            step = -1;
                        } else {
                            step = 1;
                        }
                        if (breakPos < subString.length()) {
                            // Stops at the longest prefix that fits: if 10 chars measure 100 px
                            // and 11 chars 110 px, breakPos ends at 10; it also stops on reaching
                            // the full length.
                            while (true) {
                                if (font.stringWidth(subString.substring(0,
                                        breakPos)) <= width - 30
                                        && font.stringWidth(subString
                                                .substring(0, breakPos + 1)) > width - 30) {
                                    break;
                                }
                                breakPos += step;
                                if (breakPos == subString.length()) {
                                    break;
                                }
                            }
                        }
                        // 优先在分隔字符之后断行，找不到则保持原位置
                        if (!spliter.equals("") && breakPos < subString.length()) {
                            // Walks back until the character just before breakPos is a splitter:
                            // with splitter " " and a break inside "again" in "hello world again",
                            // the line becomes "hello world " and "again" starts the next line.
                            int previousBreakPos2 = breakPos;
                            boolean found = false;
                            do {
                                if (spliter.indexOf(subString.substring(breakPos - 1, breakPos)) != -1) {
                                    found = true;
                                    break;
                                }
                            } while (--breakPos != 0);
                            if (!found) {
                                breakPos = previousBreakPos2;
                            }
                        }
                    }
                }
                // Saved as the starting guess for the next line, since lines of similar text tend
                // to have similar lengths.
                previousBreakPos = breakPos;
                this.lines.addElement(subString.substring(0, breakPos));
                if (breakPos == subString.length()) {
                    subString = "";
                } else {
                    subString = subString.substring(breakPos);
                    // Drops the single newline that ended this line so the next line does not
                    // start with it.
                    if (subString.substring(0, 1).equals("\n")) {
                        subString = subString.substring(1);
                    }
                }
            }
            this.lineCount = this.lines.size();
            // Example: 23 lines at 10 per page give pageCount 3 and lastPageLines 3; 20 lines give
            // 2 pages with 10 on the last; 7 lines give 1 page with 7.
            if (this.lineCount > this.linesPerPage) {
                this.pageCount = this.lineCount / this.linesPerPage;
                if ((this.lineCount % this.linesPerPage) != 0) {
                    this.pageCount++;
                    this.lastPageLines = this.lineCount % this.linesPerPage;
                } else {
                    this.lastPageLines = this.linesPerPage;
                }
            } else {
                this.pageCount = 1;
                this.lastPageLines = this.lineCount % this.linesPerPage;
                if (this.lineCount == this.linesPerPage) {
                    this.lastPageLines = this.linesPerPage;
                }
            }
            showPage(1);
        } catch (Exception e) {
            System.out.println("getSubsection:" + e);
        }
    }

    public final void showPage(int pageno) {
        pageLines = null;
        // Only the final page uses lastPageLines; page 3 of 23 lines at 10 per page reads elements
        // 20 to 22.
        if (pageno == pageCount) {
            pageLines = new String[lastPageLines];
            for (int i = 0; i < pageLines.length; i++) {
                pageLines[i] = ((String) this.lines.elementAt(((pageno - 1) * this.linesPerPage) + i));
            }
        } else {
            pageLines = new String[linesPerPage];
            for (int i = 0; i < pageLines.length; i++) {
                pageLines[i] = ((String) this.lines.elementAt(((pageno - 1) * this.linesPerPage) + i));
            }
        }
    }

    public final void drawPage(Graphics g, boolean SimSun) {
        g.setFont(font);
        if (pageLines != null) {
            for (int i = 0; i < pageLines.length; i++) {
                g.setColor(0x5A2A1C);
                // Each line is centred on x = 20 + (136 - 12) / 2 = 82, stepping down by
                // lineHeight.
                g.drawString(pageLines[i], offsetX + (width - 12) / 2, offsetY + 5 + i * lineHeight, Graphics.HCENTER | Graphics.TOP);
            }
        }
        // A down arrow near the bottom right shows that later pages exist; the next block draws an
        // up arrow at the top when earlier pages exist.
        if (pageCount > 1 && currentPage < pageCount) {
            g.setColor(200, 200, 200);
            g.fillTriangle(offsetX + width - 7, offsetY + height - 40, offsetX + width - 12, offsetY + height - 5 - 40, offsetX + width - 2, offsetY + height - 5 - 40);
        }
        if (pageCount > 1 && currentPage > 1) {
            g.setColor(200, 200, 200);
            g.fillTriangle(offsetX + width - 7, offsetY, offsetX + width - 12, offsetY + 5, offsetX + width - 2, offsetY + 5);
        }
        String index = currentPage + "/" + pageCount;
        int outLineFontColor = 0x0;
        int fontColor = 0xffffff;
        // The label is placed at (58, height - 20), without offsetX or offsetY; anchor 0 is
        // treated as TOP|LEFT.
        int xpos = width / 2 - 10;
        int ypos = height - 20;
        int anchor = 0;
        g.setColor(outLineFontColor);
        // Black copies shifted one pixel each way diagonally, then white on top, give the label an
        // outline.
        g.drawString(index, xpos + 1, ypos + 1, anchor);
        g.drawString(index, xpos - 1, ypos - 1, anchor);
        g.setColor(fontColor);
        g.drawString(index, xpos, ypos, anchor);
    }
}
