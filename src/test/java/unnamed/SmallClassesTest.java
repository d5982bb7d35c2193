package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallClassesTest {

    @Test
    public void idsFollowTheSequenceWithAndWithoutNamespace() {
        IdGenerator plain = new IdGenerator(10, 2);
        assertThrows(IllegalStateException.class, plain::checkIdState);
        plain.generateNewId();
        plain.generateNewId();
        assertEquals("12", plain.currentIdString);
        IdGenerator spaced = new IdGenerator(5, 10, 2);
        spaced.generateNewId();
        assertEquals("5/10", spaced.currentIdString);
    }

    @Test
    public void readsEitherByteOrderAndCountsEveryByteRead() throws Exception {
        byte[] bytes = {0x34, 0x12, 0x00, 0x00, 0x12, 0x34, 1, 2, 3, 4, 0, 3, 'a', (byte) 0xC3, (byte) 0xA9};
        OrderedDataInputStream in =
                new OrderedDataInputStream(new ByteArrayInputStream(bytes), ByteOrder.LITTLE_ENDIAN);
        assertEquals(0x1234, in.readInt());
        in.byteOrder = ByteOrder.BIG_ENDIAN;
        assertEquals(0x1234, in.readShort());
        in.byteOrder = null;
        assertEquals(0, in.readInt());
        assertEquals("a\u00e9", in.readUTF());
        assertEquals(15, in.position);
    }

    @Test
    public void rateIsSmoothedAndClampedAndRejectsUnsetInput() {
        RateEstimator estimator = new RateEstimator();
        estimator.setMaxRate(4f);
        assertEquals(0.25, estimator.smoothedRate, 1e-9);
        estimator.update(0, 0);
        estimator.update(10, 1);
        // 0.8 * 0.25 + 0.2 * 0.1 = 0.22
        assertEquals(0.22, estimator.smoothedRate, 1e-6);
        assertThrows(IllegalArgumentException.class, () -> estimator.update(-9_223_372_036_854_775_807L, 0));
        assertThrows(IllegalArgumentException.class, () -> estimator.setMaxRate(0f));
    }
}
