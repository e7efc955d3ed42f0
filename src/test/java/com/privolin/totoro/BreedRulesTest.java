/*
 * Checks the breeding rules and the colour names under Robolectric, with each gene written as a
 * six-digit string. offspring flattens BreedUtil.breed's probability list into "gene=probability"
 * strings, so a whole result compares in one assertion and in breed's own order. The other tests
 * check that malformed parents give null, that ColorUtil names sample genes, and that HairColor
 * equality depends on which slot holds a colour.
 */
package com.privolin.totoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.privolin.totoro.model.GeneProbability;
import com.privolin.totoro.model.HairColor;
import com.privolin.totoro.utils.BreedUtil;
import com.privolin.totoro.utils.ColorUtil;
import com.privolin.totoro.utils.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BreedRulesTest {

    /**
     * Keeps breed's order, so an expected list must match the order as well as the contents; a
     * null result would throw here, so malformed parents are tested on breed directly.
     */
    private static List<String> offspring(String father, String mother) {
        List<String> ret = new ArrayList<>();
        for (GeneProbability p : BreedUtil.breed(father, mother).getGeneProbabilitys()) {
            ret.add(p.getGene() + "=" + p.getProbability());
        }
        return ret;
    }

    @Test
    public void blackFollowsItsOwnTableInEitherOrder() {
        // The first digit has its own table: parents 3 and 1 give 0 through 4 in twelfths, 1, 3,
        // 4, 3 and 1, the same whichever parent comes first.
        List<String> expected = List.of("000000=0.0833", "010000=0.25", "020000=0.3333", "030000=0.25", "040000=0.0833");
        assertEquals(expected, offspring("030000", "010000"));
        assertEquals(expected, offspring("010000", "030000"));
        assertEquals(List.of("000000=0.5", "010000=0.5"), offspring("000000", "010000"));
    }

    @Test
    public void otherPositionsFollowTheThreeDigitTable() {
        assertEquals(List.of("000002=1.0"), offspring("000002", "000002"));
        // Later digits follow the three-digit table: 0 with 2 always gives 1, and 1 with 1 splits
        // 1:2:1 into 0, 1 and 2.
        assertEquals(List.of("000010=1.0"), offspring("000000", "000020"));
        assertEquals(List.of("000000=0.25", "001000=0.5", "002000=0.25"), offspring("001000", "001000"));
        assertEquals(List.of("000010=0.25", "000011=0.25", "000020=0.25", "000021=0.25"), offspring("000021", "000010"));
    }

    @Test
    public void wrongLengthGivesNoResult() {
        assertNull(BreedUtil.breed("00000", "000000"));
        assertNull(BreedUtil.breed("000000", null));
    }

    @Test
    public void colourNames() {
        assertEquals("标准灰色", ColorUtil.getColorForDisplay("000000"));
        // Several names end in a space, so the expected strings must keep it.
        assertEquals("金色 ", ColorUtil.getColorForDisplay("000200"));
        assertEquals("丝绒纯黑色 ", ColorUtil.getColorForDisplay("140000"));
        assertEquals("深咖啡色 ", ColorUtil.getColorForDisplay("030100"));
        assertEquals("粉白色 ", ColorUtil.getColorForDisplay("001100"));
        assertEquals("金中咖啡粉白色 ", ColorUtil.getColorForDisplay("021200"));
        assertEquals("米色 带蓝紫罗兰", ColorUtil.getColorForDisplay("000112"));
        assertEquals("蓝宝石", ColorUtil.getColorForDisplay("000020"));
    }

    @Test
    public void coloursAreEqualOnlySlotBySlot() {
        HairColor slot0 = new HairColor();
        slot0.setColor(0, Strings.VELVET);
        HairColor slot1 = new HairColor();
        slot1.setColor(1, Strings.VELVET);
        assertNotEquals(slot0, slot1);
        // A colour in slot 0 equals the colour parsed from a gene with 1 in its first digit.
        assertEquals(slot0, ColorUtil.getColor("100000"));
    }
}
