package mds.base.core.liuyao.gua;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @Test
    public void ganZhiAndVoidBranches() {
        DateConverter d = new DateConverter(1949, 10, 1, 23, 30, 1);
        assertTrue(d.isValid());
        assertEquals("甲子", d.dayGan);
        assertEquals("己丑", d.yearGan);
        assertEquals("癸酉", d.monthGan);
        assertEquals("丙子", d.hourGan); // 23:00 uses the next day's stem (乙)
        assertEquals("戌亥", GuaMarkResolver.resolve(d.dayGan));
        assertFalse(new DateConverter(2023, 2, 30, 0, 0, 1).isValid());
        assertFalse(new DateConverter(1800, 1, 1, 0, 0, 1).isValid());
    }

    @Test
    public void yearAndMonthTurnAtLiChun() {
        DateConverter before = new DateConverter(2024, 2, 4, 16, 0, 1), after = new DateConverter(2024, 2, 4, 17, 0, 1);
        assertEquals("癸卯", before.yearGan);
        assertEquals("乙丑", before.monthGan);
        assertEquals("甲辰", after.yearGan);
        assertEquals("丙寅", after.monthGan);
    }

    @Test
    public void lunarDates() {
        GuaInfo n = GuaCalculator.calculate(2024, 2, 10);
        assertEquals(2024, n.yearLunar);
        assertEquals("1", n.monthLunar);
        assertEquals(1, n.dayLunar);
        GuaInfo leap = GuaCalculator.calculate(2023, 3, 22), after = GuaCalculator.calculate(2023, 4, 20);
        assertEquals("闰2", leap.monthLunar);
        assertEquals(1, leap.dayLunar);
        assertEquals("3", after.monthLunar); // 闰二月 has 29 days: 2023-04-20 is 三月初一
        assertEquals(1, after.dayLunar);
        assertEquals(2023, GuaCalculator.calculate(2024, 2, 9).yearLunar);
    }
}
