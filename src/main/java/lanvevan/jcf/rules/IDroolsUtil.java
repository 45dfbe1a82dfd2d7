package lanvevan.jcf.rules;

import java.util.List;

/**
 * Every overload runs on a new working memory that it fires to completion. When a processId is
 * given, that rule flow is started before the rules fire.
 */
public interface IDroolsUtil {

	/**
	 * 新建规则工作空间，并执行所有规则
	 */
	public void executeRules();
	
	/**
	 * 新建规则工作空间,插入传递的指定对象,并执行所有规则
	 * @param objects 插入规则工作空间的对象
	 */
	public void executeRules(Object... objects);
	
	/**
	 * 新建规则工作空间,执行规则流的processId,进行流程控制
	 * @param processId 规则流名称
	 */
	public void executeRules(String processId);
	
	/**
	 * 新建规则工作空间,插入传递的指定对象,执行规则流的processId,进行流程控制
	 * @param processId 规则流名称
	 * @param objects 插入规则工作空间的对象
	 */
	public void executeRules(String processId,Object... objects);
	
	/**
	 * 新建规则工作空间,插入传递的指定对象,生成规则Global变量,并执行所有规则
	 * @param globalList 规则Global变量
	 * @param objects 插入规则工作空间的对象
	 */
	public void executeRules(List<Global> globalList,Object... objects);
	
	/**
	 * 新建规则工作空间,生成规则Global变量,并执行所有规则
	 * @param globalList 规则Global变量
	 */
	public void executeRules(List<Global> globalList);
	
	/**
	 * 新建规则工作空间,插入传递的指定对象,生成规则Global变量,执行规则流的processId,进行流程控制
	 * @param processId 规则流名称
	 * @param objects 插入规则工作空间的对象
	 */
	public void executeRules(String processId,List<Global> globalList,Object... objects);
	
	/**
	 * 新建规则工作空间,生成规则Global变量,执行规则流的processId,进行流程控制
	 * @param processId 规则流名称
	 */
	public void executeRules(String processId,List<Global> globalList);
	
	/**
	 * 新建规则工作空间，往工作空间插入list对象，生成规则Global变量执行所有的规则
	 * @param globalList
	 * @param importList
	 */
	public void executeRules(List<Global> globalList,List importList);
	
	/**
	 * 新建规则工作空间，往工作空间插入list对象，生成规则Global变量执行所有规则，进行流程控制
	 * @param processId
	 * @param globalList
	 * @param importList
	 */
	public void executeRules(String processId,List<Global> globalList,List importList);
}
