/*
 * Mutable IState that starts as success, with errCode OK and no throwable.
 */
package lanvevan.jcf.framework;

public class StateImpl implements IState{
		
	private String errCode = OK;
	
	private Throwable throwable = null;
	

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}



	public Throwable getThrowable() {
		return throwable;
	}
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	/**
	 * Both conditions must hold: a stored throwable makes the state not OK even when the code is
	 * "0".
	 */
	public boolean isOK(){
		return OK.equalsIgnoreCase(errCode) && throwable == null;
	}
}
