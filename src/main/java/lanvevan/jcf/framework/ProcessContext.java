/*
 * Shared data map passed between components, extended with a service name and an IState that
 * records the run's error code and outcome.
 */
package lanvevan.jcf.framework;

import java.util.Map;

public class ProcessContext extends DataTransferObject  {
	
	private  String ServiceName = null;

	private IState state;

	public ProcessContext( Map values ) {
		super(values);
		state = new StateImpl();
	}
	

	public ProcessContext() {
		state = new StateImpl();
	}

	/**
	 * Keeps the caller's state object instead of creating a StateImpl; the error-code methods
	 * below delegate to it.
	 */
	public ProcessContext( IState state) {
		this.state = state;		
	}

	public String getServiceName() {
		return ServiceName;
	}

	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}

	public IState getState() {
		return state;
	}

	public void setState(IState state) {
		this.state = state;
	}
	
	public void setErrCode(String errCode){
		state.setErrCode( errCode);
	}
	
	public String getErrCode(){
		return state.getErrCode( );
	}
}
