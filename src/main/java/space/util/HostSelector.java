/*
 * Chooses a host name from a fixed list based on how many times the caller has retried. The first
 * try always uses the first host. Retries rotate through the remaining hosts, starting from an
 * offset taken from the clock at construction. The static fields hold shared timeout and retry
 * settings.
 */
package space.util;

import java.util.Map;
import java.util.TreeMap;

public class HostSelector {
    /**
     * 标准超时时间
     */
    public static long defaultTimeoutMs = 2 * 60 * 1000;

    /**
     * 超时时间
     */
    public static long timeoutMs = defaultTimeoutMs;

    /**
     * 最大重试次数
     */
    public static int maxRetries = 3;

    private static Map<String, Long> hostFailTimes = new TreeMap<String, Long>();
    private static Map<String, Object> hostCache = new TreeMap<String, Object>();
    private static long initialTimeoutMs = HostSelector.timeoutMs;

    protected int currentIndex = 0;
    private HostEntry[] hosts = null;
    private long lifetimeMs = 0;
    private long expireMs = HostSelector.timeoutMs;

    public HostSelector(String[] hostNames, long lifetime, long expire) {
        initHosts(hostNames, lifetime, expire);
    }

    private void initHosts(String[] hostNames, long lifeTime, long expire) {
        this.hosts = new HostEntry[hostNames.length];
        for (int i = 0; i < hostNames.length; ++i) {
            this.hosts[i] = new HostEntry();
            this.hosts[i].host = hostNames[i];
        }
        // The low 32 bits of the current time, made non-negative, become the rotation offset.
        // hostNames must be non-empty, otherwise the modulo divides by zero.
        int now = (int) System.currentTimeMillis();
        this.currentIndex = (now < 0 ? now * -1 : now) % hostNames.length;
        this.lifetimeMs = lifeTime;
        this.expireMs = expire;
    }

    /**
     * 根据重试次数获取域名,
     * 重试次数为0或只有1个域名时返回第一个域名,
     * 否则按照重试次数在其余域名中轮询
     *
     * @param retry 重试次数
     */
    private HostEntry pickHost(int retry) {
        int realIndex = 0;
        //实际索引等于记录的索引加上重试次数
        if (retry != 0) {
            if (hosts.length > 1) {
                // Retries map into indexes 1 to n-1. For example, with 4 hosts and currentIndex 2:
                // retry 1 gives (3 % 3) + 1 = 1, and retry 2 gives (4 % 3) + 1 = 2. A single host
                // always gives index 0.
                realIndex = currentIndex + retry;
                //对域名数进行取模操作, 避免索引越界
                realIndex = realIndex % (hosts.length - 1);
                //将索引增加1, 跳过第一个域名
                realIndex += 1;
            }
        }
        return hosts[realIndex];
    }

    public String getHost(int retry) {
        return pickHost(retry).host;
    }
}
