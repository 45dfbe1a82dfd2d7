/*
 * Keeps a cache value in step across processes through a JMS topic taken from the cache's
 * JMSTopicMetaData. updateCacheContent sets the local value and publishes it; onMessage takes each
 * value received on the topic, replaces the local one and notifies listeners. When the connection
 * reports an error, the exception listener wakes a daemon thread through the shared lock object,
 * and that thread re-registers the subscriber until it succeeds.
 */
package lanvevan.jcf.jms;

import lanvevan.jcf.framework.IState;
import lanvevan.jcf.servicerepository.IMetaData;
import lanvevan.jcf.servicerepository.JMSTopicMetaData;
import lanvevan.jcf.servicerepository.ServiceLocator;

import java.io.Serializable;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import org.apache.log4j.Logger;

/**
 * <p>
 * 通过使用JMS技术实现对缓存的监听与更新(本质上就是一个消息，这个消息报文的内容就是缓存最新的内容)<br>
 * </p>
 */
public class JmsCacheService extends AbstractCacheService implements
        MessageListener {
    /** 日志操作对象 */
    private static Logger logger = Logger.getLogger(JmsCacheService.class);

    /** 缓存内容 */
    private Serializable cacheContent;

    /** JMS配置元数据对象 */
    private JMSTopicMetaData jmsMetaData;

    /** 锁对象 */
    private Object lock = new Object();

    /**
     * Throws when the name has no JMSTopicMetaData, which createCachService turns into a null
     * return. The subscriber is registered before the refresher starts, so a first registration
     * failure aborts construction with no thread left running.
     */
    public JmsCacheService(String cacheName) throws Exception {
        // 调用父类构造方法,给缓存名字赋值
        super(cacheName);
        // 获取单一服务登记的实例,方便对服务中央配置信息的获取
        ServiceLocator locator = ServiceLocator.getInstance();
        // 根据缓存名称获取对应的jms元数据
        IMetaData metaData = locator.getMetaData(cacheName);
        if (metaData != null && (metaData instanceof JMSTopicMetaData)) {
            this.jmsMetaData = (JMSTopicMetaData) metaData;
            // 注册订阅者
            registerSubscriber(jmsMetaData);
            // 启动连接刷新器,连接断开后重新注册订阅者
            Thread refresher = new Thread(new TopicConnectionRefresher());
            // Daemon, so the endless refresher loop does not keep the JVM alive.
            refresher.setDaemon(true);
            refresher.start();
        }
        else {
            throw new RuntimeException("jms configuration:" + cacheName
                    + " not properly config");
        }
    }

    /**
     * <p>
     * 注册主题订阅者,由当前对象监听主题消息
     * </p>
     * 
     * @param jmsMetaData 主题元数据
     * @throws Exception
     */
    private void registerSubscriber(JMSTopicMetaData jmsMetaData)
            throws Exception {
        // 获取订阅主题连接工厂和主题
        TopicConnectionFactory topicCntFact = jmsMetaData
                .getTopicConnectionFactory();
        Topic topic = jmsMetaData.getTopic();
        // 通过订阅主题连接工厂新建一个主题连接
        javax.jms.TopicConnection cnt = topicCntFact.createTopicConnection();
        // The connection is closed if any step fails; start comes last, so delivery to onMessage
        // begins only after both listeners are set.
        try {
            // TopicConnection 继承自Connection，主要具备建立消息队列，客户端，消息发送者，消息接收者的操作。
            // 代表客户端与jms服务器的链接
            javax.jms.TopicSession session = cnt.createTopicSession(false,
                    javax.jms.Session.AUTO_ACKNOWLEDGE);
            // 根据主题session创建订阅者
            TopicSubscriber subscriber = session.createSubscriber(topic);
            // 把当前对象设置为消息监听器
            subscriber.setMessageListener(this);
            // 连接异常时通知刷新器
            cnt.setExceptionListener(new TopicConnectionExceptionListenerImpl());
            // 启动连接
            cnt.start();
        } catch (Exception e) {
            // 注册失败时关闭已打开的连接
            cnt.close();
            // The exception is rethrown so the constructor fails or the refresher retries.
            throw e;
        }
    }

    /*
     * 获取缓存内容(non-Javadoc)
     * 
     * @see
     * lanvevan.jcf.jms.AbstractCacheService#getCacheContent()
     */
    public Serializable getCacheContent() {
        // Returns the latest value set by updateCacheContent or onMessage; null until one of them
        // runs.
        return cacheContent;
    }

    /*
     * 更新缓存内容(non-Javadoc)
     * 
     * @see
     * lanvevan.jcf.jms.AbstractCacheService#updateCacheContent(java.io.Serializable,
     * lanvevan.jcf.framework.IState)
     */
    public void updateCacheContent(Serializable cacheContent, IState state) {
        // A null value is ignored: nothing is stored or published.
        if (cacheContent == null) {
            return;
        }
        // 更新缓存
        this.cacheContent = cacheContent;
        // Declared outside try so finally can close whatever was opened before a failure.
        TopicConnection cnt = null;
        TopicSession session = null;
        TopicPublisher publisher = null;
        // A fresh connection is opened and closed for every publish; the subscriber's connection
        // is not reused.
        try {
            // 根据jms元数据获取主题连接工厂和主题
            TopicConnectionFactory topicCntFact = jmsMetaData
                    .getTopicConnectionFactory();
            Topic topic = jmsMetaData.getTopic();
            // 通过订阅主题连接工厂新建一个主题连接
            cnt = topicCntFact.createTopicConnection();
            // 代表客户端与jms服务器的链接
            session = cnt.createTopicSession(false,
                    javax.jms.Session.AUTO_ACKNOWLEDGE);

            // 创建主题发布者
            publisher = session.createPublisher(topic);
            // 创建java对象消息
            ObjectMessage objMsg = session.createObjectMessage();
            // 把修改的缓存对象消息发布给个订阅者
            objMsg.setObject(cacheContent);

            // This instance's own subscriber listens on the same topic, so this message also
            // reaches its onMessage; listeners are notified only from there, never directly by
            // this method.
            publisher.publish(objMsg);

        } catch (Exception e) {
            // A publish failure is only logged and passed to state; the local value stays updated
            // even though other processes did not get it.
            logger.error("publish cache " + getCacheName() + " fail", e);
            // 如果有异常,并且响应前台信息对象不为空,则把异常指向响应前台异常
            if (state != null) {
                state.setThrowable(e);
            }
        } finally {
            // 如果发布者不为空,则关闭发布者
            if (publisher != null) {
                // Resources close in reverse order of creation, each in its own try, so a failed
                // close does not skip the rest.
                try {
                    publisher.close();
                } catch (Exception e) {
                }
            }
            // 如果会话不为空,则关闭会话
            if (session != null) {
                try {
                    session.close();
                } catch (Exception e) {
                }
            }
            // 如果缓存服务连接不为空,则关闭连接
            if (cnt != null) {
                try {
                    cnt.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /*
     * 缓存服务状态改变触发方法(non-Javadoc)
     * 
     * @see
     * javax.jms.MessageListener#onMessage(javax.jms.Message)
     */
    public void onMessage(Message message) {
        ObjectMessage objMsg = (ObjectMessage) message;
        // Runs on a delivery thread of the JMS provider, so listeners are called on that thread.
        try {
            // 从缓存服务消息中获取缓存服务对象,更新当前缓存
            this.cacheContent = (Serializable) objMsg.getObject();
            // 触发缓存更新事件
            fireCacheEvent(cacheContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 主题连接异常监听器
     * </p>
     */
    class TopicConnectionExceptionListenerImpl implements ExceptionListener {
        /**
         * Logs the error and wakes the refresher waiting on lock; notifyAll only reaches a thread
         * already in wait.
         */
        public void onException(JMSException exception) {
            logger.error("Topic Connection Failed!!", exception);
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /**
     * <p>
     * 主题连接刷新器
     * </p>
     */
    class TopicConnectionRefresher implements Runnable {
        public void run() {
            // Loops for the life of the JVM; each round waits for a wake-up, then retries until a
            // subscriber is registered.
            while (true) {
                synchronized (lock) {
                    // Any exception from wait, an interrupt included, is ignored and still leads
                    // into a refresh round.
                    try {
                        // 等待其他线程通知后再刷新连接
                        lock.wait();
                    } catch (Exception e) {
                    }
                    System.out.println("Begin to refresh topic connection");
                    boolean continued = true;
                    // 重试直到注册成功
                    while (continued) {
                        try {
                            // 注册订阅服务
                            registerSubscriber(jmsMetaData);
                            System.out
                                    .println("Succeeded to re-establish topic connection");
                            continued = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            continued = true;
                        }

                        // After a failed attempt it sleeps 20 * 1000 ms, that is 20 seconds,
                        // before retrying; lock stays held, so an exception listener arriving
                        // meanwhile blocks until the next wait and then starts one more round.
                        if (continued) {
                            // 输出日志,对缓存服务创建异常
                            System.out
                                    .println("fail to refresh topic connection,retry.");
                            try {
                                Thread.sleep(20 * 1000);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }
}
