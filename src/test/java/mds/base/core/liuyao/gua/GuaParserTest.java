package mds.base.core.liuyao.gua;

import static org.junit.Assert.*;

import app.common.text.artic.util.ArticUtil;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class GuaParserTest {
    final GuaParser p = new GuaParser();

    @Test
    public void qianIsPurePalaceHexagram() {
        LiuYaoGua g = p.parseGua("111111");
        assertEquals("乾为天", g.name);
        assertEquals("乾宫", g.palace);
        assertEquals(5, g.shiIndex);
        assertEquals(2, g.yingIndex);
        assertEquals("子孙子水 妻财寅木 父母辰土 官鬼午火 兄弟申金 父母戌土",
                String.join(" ", g.yao0, g.yao1, g.yao2, g.yao3, g.yao4, g.yao5));
        assertEquals(1, g.liuChong);
        assertEquals(0, g.liuHe);
        assertEquals(-1, g.fuShenIndex1);
    }

    @Test
    public void movingLineGivesFirstGenerationWithHiddenSpirit() {
        assertEquals("111111", p.findOriginal("311111"));
        assertEquals("011111", p.findChanged("311111"));
        LiuYaoGua g = p.parseGua(p.findChanged("311111"));
        assertEquals("天风姤", g.name);
        assertEquals("乾宫", g.palace);
        assertEquals(0, g.shiIndex);
        assertEquals(3, g.yingIndex);
        assertEquals("妻财寅木", g.fuShen1);
        assertEquals(1, g.fuShenIndex1);
        assertEquals("", g.fuShen2);
        assertEquals(-1, g.fuShenIndex2);
        assertEquals("101111", p.findChanged("020101"));
    }

    @Test
    public void wanderingAndReturningSouls() {
        LiuYaoGua you = p.parseGua("000101"), gui = p.parseGua("111101");
        assertEquals("火地晋", you.name);
        assertEquals(1, you.youHun);
        assertEquals(3, you.shiIndex);
        assertEquals("火天大有", gui.name);
        assertEquals(1, gui.guiHun);
        assertEquals(2, gui.shiIndex);
        assertEquals(5, gui.yingIndex);
    }

    @Test
    public void sixClashAndSixCombination() {
        LiuYaoGua wuWang = p.parseGua("100111"), pi = p.parseGua("000111");
        assertEquals("天雷无妄", wuWang.name);
        assertEquals(1, wuWang.liuChong);
        assertEquals("天地否", pi.name);
        assertEquals(1, pi.liuHe);
        assertEquals(0, pi.liuChong);
    }

    @Test
    public void badKeysGiveNull() {
        assertNull(p.findOriginal(null));
        assertNull(p.findOriginal("11111"));
        assertNull(p.findChanged("111114"));
        assertNull(p.parseGua("11111x"));
        assertNull(p.parseGua(null));
    }

    @Test
    public void all64HexagramsHaveNamesAndJudgments() {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 64; i++) {
            String code = String.format("%6s", Integer.toBinaryString(i)).replace(' ', '0');
            LiuYaoGua g = p.parseGua(code);
            assertTrue(names.add(g.name));
            assertNotNull(g.name, p.findYaoCi(g.name));
        }
        assertEquals("元亨利贞。", p.findYaoCi("乾为天"));
        assertNull(p.findYaoCi("无此卦"));
    }

    @Test
    public void readingHelpers() {
        assertEquals("世爻旬空：自身无力，事多虚而不实，待出空填实方应。", GuaParser.keyWord("父母戌土", "戌亥", true));
        assertNull(GuaParser.keyWord("父母辰土", "戌亥", false));
        assertEquals("月生世 日克应 日冲应", GuaParser.shiYingResult("子", "午", "申", "子"));
        assertEquals("初爻父化子，上爻父化官",
                GuaParser.dongYao("311120", "父", "妻", "父", "官", "兄", "父", "子", "妻", "父", "官", "兄", "官"));
        assertEquals("子孙子水", GuaParser.liuQinOf("乾宫", "妻财子水"));
        assertTrue(GuaParser.isHuiKe("乾宫", "离宫"));
        assertEquals("青龙", p.liuShenAt("乙", 0));
        assertEquals("螣蛇", p.liuShenAt("己", 0));
        assertEquals("玄武", p.liuShenAt("乙", 5));
        assertEquals('亥', p.branchOf("111", 2));
        assertEquals("丑未", ArticUtil.shenOf("甲"));
        assertEquals("寅", ArticUtil.dongOf("子"));
    }
}
