/*
 * Character tables of stems, branches, elements, palaces and na jia drive everything. A static
 * block fills CODES, which maps every six-line code to palace × 8 + position within the palace,
 * and parseGua rebuilds palace, na jia, liuqin, shi, ying and hidden lines from that index.
 * Casting keys pass through findOriginal or findChanged before parseGua. The static helpers work
 * on the four-character line strings that line builds (liuqin, branch, element), and findYaoCi
 * loads the judgment texts once into a shared map under the class lock.
 */
package mds.base.core.liuyao.gua;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Builds liuyao hexagrams (eight palaces, na jia, liuqin, six spirits) and short readings. */
public class GuaParser {
    /**
     * A character's index is its number: GAN 0 to 9, ZHI 0 to 11. ZWX gives each branch's element
     * as a character of WX.
     */
    static final String GAN = "甲乙丙丁戊己庚辛壬癸", ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * WX is in generating order, so element a generates (a + 1) % 5 and overcomes (a + 2) % 5;
     * every liuqin and 生/克 test below relies on this.
     */
    static final String WX = "木火土金水", ZWX = "水土木木土火火土金金土水";
    /** Liuqin by (other - self) element step: same, self generates, self overcomes, overcomes self, generates self. */
    static final String LQ = "兄弟子孙妻财官鬼父母";
    /** Palaces 乾坎艮震巽离坤兑: trigram (bottom first), element, na jia (inner 3 + outer 3). */
    static final String PAL = "乾坎艮震巽离坤兑", PWX = "金水土木木火土金";
    /**
     * '1' is yang and '0' yin, bottom line first, in PAL order, so TRI[p] is palace p's trigram.
     */
    static final String[] TRI = {"111", "010", "001", "100", "011", "101", "000", "110"};
    /**
     * Indexed by trigram. A hexagram takes characters 0 to 2 from its lower trigram's string and 3
     * to 5 from its upper trigram's.
     */
    static final String[] NAJIA = {"子寅辰午申戌", "寅辰午申戌子", "辰午申戌子寅", "子寅辰午申戌",
            "丑亥酉未巳卯", "卯丑亥酉未巳", "未巳卯丑亥酉", "巳卯丑亥酉未"};
    /** Trigram branch(es) by 后天八卦 direction, same order as PAL. */
    static final String[] DIR = {"戌亥", "子", "丑寅", "卯", "辰巳", "午", "未申", "酉"};
    /** Names in palace order: 本宫, 一世..五世, 游魂, 归魂. */
    static final String[] NAMES = ("乾为天,天风姤,天山遁,天地否,风地观,山地剥,火地晋,火天大有,"
            + "坎为水,水泽节,水雷屯,水火既济,泽火革,雷火丰,地火明夷,地水师,"
            + "艮为山,山火贲,山天大畜,山泽损,火泽睽,天泽履,风泽中孚,风山渐,"
            + "震为雷,雷地豫,雷水解,雷风恒,地风升,水风井,泽风大过,泽雷随,"
            + "巽为风,风天小畜,风火家人,风雷益,天雷无妄,火雷噬嗑,山雷颐,山风蛊,"
            + "离为火,火山旅,火风鼎,火水未济,山水蒙,风水涣,天水讼,天火同人,"
            + "坤为地,地雷复,地泽临,地天泰,雷天大壮,泽天夬,水天需,水地比,"
            + "兑为泽,泽水困,泽地萃,泽山咸,水山蹇,地山谦,雷山小过,雷泽归妹").split(",");
    /**
     * Commas at both ends let a lookup match whole names only.
     */
    static final String LIUHE = ",天地否,地天泰,地雷复,雷地豫,水泽节,泽水困,山火贲,火山旅,";
    static final int[] FLIP = {0, 1, 3, 7, 15, 31, 23, 16}, SHI = {5, 0, 1, 2, 3, 4, 3, 2};
    /**
     * Filled by the static block below with all 64 codes.
     */
    static final Map<String, Integer> CODES = new HashMap<>();
    /**
     * Null until findYaoCi loads the file successfully.
     */
    static Map<String, String> guaCi;

    static {
        for (int i = 0; i < 64; i++) {
            char[] c = (TRI[i / 8] + TRI[i / 8]).toCharArray();
            for (int j = 0; j < 6; j++) if ((FLIP[i % 8] >> j & 1) == 1) c[j] = c[j] == '1' ? '0' : '1';
            CODES.put(new String(c), i);
        }
    }

    static int wx(char zhi) {
        return WX.indexOf(ZWX.charAt(ZHI.indexOf(zhi)));
    }

    /**
     * Only the first character is read, so "乾宫" and "乾" both work.
     */
    static int palaceWx(String palace) {
        return WX.indexOf(PWX.charAt(PAL.indexOf(palace.charAt(0))));
    }

    static String line(int self, char zhi) {
        // d is how far the line's element lies past self in generating order, which picks LQ's two
        // characters. Example: self 金 (3) with 子 (水, 4) gives d = 1, "子孙子水". The result is always
        // liuqin, branch, element.
        int d = (wx(zhi) - self + 5) % 5;
        return LQ.substring(d * 2, d * 2 + 2) + zhi + ZWX.charAt(ZHI.indexOf(zhi));
    }

    static String map(String key, String from, String to) {
        // Returns null for a missing or wrong-length key, or for any character not in from.
        if (key == null || key.length() != 6) return null;
        StringBuilder b = new StringBuilder();
        for (char c : key.toCharArray()) {
            int i = from.indexOf(c);
            if (i < 0) return null;
            b.append(to.charAt(i));
        }
        return b.toString();
    }

    /** Original hexagram code of a casting key ('1' young yang, '2' young yin, '3' old yang, '0' old yin). */
    public String findOriginal(String key) {
        // Example: "130220" gives "110000".
        return map(key, "0123", "0101");
    }

    /** Changed hexagram code: old lines ('3', '0') flip. */
    public String findChanged(String key) {
        // Young lines keep their side while old yang turns yin and old yin turns yang. Example:
        // "130220" gives "101001".
        return map(key, "0123", "1100");
    }

    /** Full hexagram for a six-char '1'/'0' code (index 0 bottom), or null. */
    public LiuYaoGua parseGua(String code) {
        // Any string outside the 64 codes, null included, yields null.
        Integer n = code == null ? null : CODES.get(code);
        if (n == null) return null;
        // self is the palace element; the liuqin of every line, hidden ones included, is reckoned
        // against it.
        int p = n / 8, k = n % 8, self = WX.indexOf(PWX.charAt(p));
        LiuYaoGua g = new LiuYaoGua();
        g.name = NAMES[n];
        g.palace = PAL.charAt(p) + "宫";
        g.yaoCode = code;
        String[] y = new String[6], pure = new String[6];
        String have = "";
        for (int i = 0; i < 6; i++) {
            int t = tri(code.substring(i < 3 ? 0 : 3, i < 3 ? 3 : 6));
            y[i] = line(self, NAJIA[t].charAt(i));
            // pure holds the palace's 本宫 lines at the same positions; these are the source of the
            // hidden (伏神) lines.
            pure[i] = line(self, NAJIA[p].charAt(i));
            // have collects the liuqin present, two characters per line, for the missing-liuqin
            // test below.
            have += y[i].substring(0, 2);
        }
        g.yao0 = y[0]; g.yao1 = y[1]; g.yao2 = y[2]; g.yao3 = y[3]; g.yao4 = y[4]; g.yao5 = y[5];
        g.shiIndex = SHI[k];
        g.yingIndex = (SHI[k] + 3) % 6;
        // For each liuqin missing from the hexagram, the lowest pure line holding it becomes a
        // hidden line. Only two are kept, and a slot counts as free while its index is negative.
        for (int d = 0; d < 5; d++) {
            String q = LQ.substring(d * 2, d * 2 + 2);
            if (have.contains(q)) continue;
            for (int i = 0; i < 6; i++) {
                if (!pure[i].startsWith(q)) continue;
                if (g.fuShenIndex1 < 0) { g.fuShen1 = pure[i]; g.fuShenIndex1 = i; }
                else if (g.fuShenIndex2 < 0) { g.fuShen2 = pure[i]; g.fuShenIndex2 = i; }
                // Stops at the first match, so each missing liuqin yields at most one hidden line.
                break;
            }
        }
        g.liuHe = LIUHE.contains("," + g.name + ",") ? 1 : 0;
        // The eight pure hexagrams (position 0) plus 天雷无妄 and 雷天大壮 count as 六冲.
        g.liuChong = k == 0 || g.name.equals("天雷无妄") || g.name.equals("雷天大壮") ? 1 : 0;
        g.youHun = k == 6 ? 1 : 0;
        g.guiHun = k == 7 ? 1 : 0;
        return g;
    }

    /**
     * Index in TRI, or -1 when no trigram matches.
     */
    static int tri(String t) {
        for (int i = 0; i < 8; i++) if (TRI[i].equals(t)) return i;
        return -1;
    }

    /** Six spirit of line pos (0 bottom) for the day stem. */
    public String liuShenAt(String dayStem, int pos) {
        int s = GAN.indexOf(dayStem.charAt(0));
        // 甲乙 start at 青龙 (0), 丙丁 at 朱雀 (1), 戊 at 勾陈, 己 at 螣蛇, 庚辛 at 白虎 and 壬癸 at 玄武 (5); the
        // spirits then rise one per line. Example: a 丙 day at pos 5 gives (1 + 5) % 6 = 0, 青龙.
        int start = s < 4 ? s / 2 : s < 6 ? s - 2 : s < 8 ? 4 : 5;
        return "青龙朱雀勾陈螣蛇白虎玄武".substring((start + pos) % 6 * 2, (start + pos) % 6 * 2 + 2);
    }

    /** Branch of a trigram (three '1'/'0', bottom first) by its 后天 direction; part 1 or 2 picks of two. */
    public char branchOf(String trigramCode, int part) {
        // The code must be one of TRI's eight. Part 2 picks the second branch for 乾, 艮, 巽 and 坤 (乾
        // gives 戌 or 亥); single-branch trigrams always give their one.
        String d = DIR[tri(trigramCode)];
        return d.charAt(part == 2 && d.length() > 1 ? 1 : 0);
    }

    /** A changed-hexagram line (e.g. "妻财子水") relabelled against the original palace's element. */
    public static String liuQinOf(String palace, String line) {
        // Only the branch at index 2 is kept. Example: "妻财子水" under "乾宫" (金) becomes "子孙子水".
        return line(palaceWx(palace), line.charAt(2));
    }

    /** True when the changed hexagram's palace element overcomes the original's (化回头克). */
    public static boolean isHuiKe(String thisPalace, String toPalace) {
        // Example: to 金 (3) on this 木 (0) gives (3 + 2) % 5 = 0, true, since 金 overcomes 木.
        return (palaceWx(toPalace) + 2) % 5 == palaceWx(thisPalace);
    }

    /** Note on the liuqin holding shi. */
    public static String chiShi(String shiLine) {
        String q = shiLine.substring(0, 2);
        // Each liuqin is two characters, so its offset in LQ halved indexes the notes, which
        // follow LQ's order.
        int d = LQ.indexOf(q) / 2;
        String[] t = {"主破耗争夺，求财不易，宜守。", "主忧去福来，平安顺遂，求官不宜。",
                "主得财，利求财营商，问文书长辈不利。", "主忧疑官非，利求名求官，问病则忌。",
                "主辛劳操心，利文书、长辈之事，求财不易。"};
        return d < 0 ? "" : q + "持世：" + t[d];
    }

    /** Null unless the line's branch is void (旬空); else a short note for the shi or ying line. */
    public static String keyWord(String line, String kongWang, boolean isShi) {
        // Character 2 of a line string is its branch. A null or short line, or a null kongWang,
        // gives null.
        if (line == null || kongWang == null || line.length() < 3 || !kongWang.contains(line.substring(2, 3))) return null;
        return (isShi ? "世爻旬空：自身无力，事多虚而不实" : "应爻旬空：对方无心，所求难应") + "，待出空填实方应。";
    }

    /** One part per moving line of key, e.g. "初爻父化子"; "" when none. */
    public static String dongYao(String key, String y0, String y1, String y2, String y3, String y4, String y5,
                                 String t0, String t1, String t2, String t3, String t4, String t5) {
        String[] y = {y0, y1, y2, y3, y4, y5}, t = {t0, t1, t2, t3, t4, t5};
        StringBuilder b = new StringBuilder();
        // Walks at most six positions and stops at the key's end, so a null or short key yields
        // only what it covers.
        for (int i = 0; key != null && i < 6 && i < key.length(); i++) {
            char c = key.charAt(i);
            if (c != '3' && c != '0') continue;
            if (b.length() > 0) b.append('，');
            // Position name, then the original and changed texts exactly as passed; parts are
            // joined by '，'.
            b.append("初二三四五上".charAt(i)).append("爻").append(y[i]).append('化').append(t[i]);
        }
        return b.toString();
    }

    /** How month and day branches act on shi and ying: 生, 克, 冲, 合; e.g. "月生世 日冲应". */
    public static String shiYingResult(String shiBranch, String yingBranch, String monthBranch, String dayBranch) {
        // Output order: month on shi, month on ying, day on shi, day on ying.
        String[] src = {monthBranch, dayBranch}, dst = {shiBranch, yingBranch};
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 2; j++) {
                // Null or empty branches are skipped, as are first characters outside ZHI below.
                if (src[i] == null || dst[j] == null || src[i].isEmpty() || dst[j].isEmpty()) continue;
                char s = src[i].charAt(0), d = dst[j].charAt(0);
                int a = ZHI.indexOf(s), c = ZHI.indexOf(d);
                if (a < 0 || c < 0) continue;
                // step 1 means the source element generates the target's, and step 2 that it
                // overcomes it. Example: month 子 (水) on shi 寅 (木) gives step 1, 月生世.
                int step = (wx(d) - wx(s) + 5) % 5;
                // Branches six apart clash (冲). Indexes summing to 1 mod 12 are the pairs 子丑, 寅亥,
                // 卯戌, 辰酉, 巳申 and 午未 (合). One pair can give two words: month 亥 on shi 寅 gives 月生世
                // 月合世.
                String rel = (step == 1 ? "生" : "") + (step == 2 ? "克" : "")
                        + (Math.abs(a - c) == 6 ? "冲" : "") + ((a + c) % 12 == 1 ? "合" : "");
                for (char r : rel.toCharArray())
                    b.append(b.length() > 0 ? " " : "").append("月日".charAt(i)).append(r).append("世应".charAt(j));
            }
        return b.toString();
    }

    /** Judgment text (卦辞) of a hexagram name, or null. */
    public String findYaoCi(String name) {
        // Class lock, so only one thread loads the file; others wait, then find the map filled.
        synchronized (GuaParser.class) {
            if (guaCi == null) {
                Map<String, String> m = new HashMap<>();
                try (InputStream in = getClass().getResourceAsStream("/mds/base/core/liuyao/gua/guaci.txt")) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (String s; (s = r.readLine()) != null; ) {
                        int e = s.indexOf('=');
                        // A line needs a key before '='. Text after the first '=' is kept whole,
                        // and a repeated key keeps its last text.
                        if (e > 0) m.put(s.substring(0, e).trim(), s.substring(e + 1).trim());
                    }
                } catch (Exception e) {
                    // A missing resource or a read error returns null and leaves guaCi null, so a
                    // later call tries again.
                    return null;
                }
                guaCi = m;
            }
        }
        // A name absent from the file also gives null.
        return name == null ? null : guaCi.get(name);
    }
}
