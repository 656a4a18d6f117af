package sdk.core;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    @After
    public void tearDown() throws Exception {
        TestSupport.removeRecorder();
    }

    @Test
    public void purchaseCallsReachEachPayPlugin() throws Exception {
        // The bundled config names no pay plug-in, so one is put in SdkManager's pay map.
        List<String> pay = TestSupport.installRecorder();
        SdkManager.requestPurchase("gems_100");
        SdkManager.queryAllProducts();
        assertEquals(List.of("purchaseIntentReq gems_100", "queryAllProductDetail"), pay);
    }
}
