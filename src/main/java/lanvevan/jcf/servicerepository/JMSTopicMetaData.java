/*
 * Holds a JMS topic connection factory and topic set by Spring, exposing them through IMetaData.
 * get() builds a fresh HashMap on each call under the keys topicConnectionFactory and topic, so
 * get(key) returns null for any other key.
 */
package lanvevan.jcf.servicerepository;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;

/**
 * JMS主题的元数据：主题连接工厂和主题，在Spring XML中配置
 */
public class JMSTopicMetaData implements IMetaData {

	private TopicConnectionFactory topicConnectionFactory;

	private Topic topic;

	public TopicConnectionFactory getTopicConnectionFactory() {
		return topicConnectionFactory;
	}

	public void setTopicConnectionFactory(TopicConnectionFactory topicConnectionFactory) {
		this.topicConnectionFactory = topicConnectionFactory;
	}

	public Topic getTopic() {
		return topic;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public Object get(String key) {
		return get().get(key);
	}

	/**
	 * Returns only the topic, not the factory.
	 */
	public Object getOne() {
		return topic;
	}

	public Map get() {
		Map map = new HashMap();
		map.put("topicConnectionFactory", topicConnectionFactory);
		map.put("topic", topic);
		return map;
	}
}
