/*
 * Outcome of a process: an error code, with OK as the success value, plus an optional Throwable.
 */
package lanvevan.jcf.framework;

import java.io.Serializable;

public interface IState extends  Serializable{
	
	public String OK = "0";
	
	public String getErrCode();

	public void setErrCode(String errCode);
	
	
	public Throwable getThrowable();
	
	public void setThrowable(Throwable throwable);
	
	public boolean isOK();
}
