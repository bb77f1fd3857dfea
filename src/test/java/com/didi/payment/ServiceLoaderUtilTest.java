package com.didi.payment;

import static org.junit.Assert.assertEquals;

import com.didi.payment.base.utils.ServiceLoaderUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.junit.Test;

/** The payment SDK's service lookup: a named service is the one of that name, whatever was asked before. */
public class ServiceLoaderUtilTest {
    public interface Channel {
        String name();
    }

    @ServiceProvider(value = Channel.class, alias = "wallet")
    public static class WalletChannel implements Channel {
        public String name() {
            return "wallet";
        }
    }

    @ServiceProvider(value = Channel.class, alias = "card")
    public static class CardChannel implements Channel {
        public String name() {
            return "card";
        }
    }

    @Test
    public void eachAliasGetsItsOwnService() {
        assertEquals("wallet", ServiceLoaderUtil.getInstance().getNamedService(Channel.class, "wallet").name());
        assertEquals("card", ServiceLoaderUtil.getInstance().getNamedService(Channel.class, "card").name());
        assertEquals("wallet", ServiceLoaderUtil.getInstance().getNamedService(Channel.class, "wallet").name());
    }
}
