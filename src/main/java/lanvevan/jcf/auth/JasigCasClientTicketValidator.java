/*
 * Adapts a Jasig CAS client validator to Acegi's TicketValidator. confirmTicketValid passes the
 * service ticket, together with the service URL from ServiceProperties, to the Jasig validator and
 * turns the returned assertion into a TicketResponse. After configuration, afterPropertiesSet
 * requires both collaborators to be set. It then writes any non-empty trust store path into the
 * JVM-wide system property javax.net.ssl.trustStore.
 */
package lanvevan.jcf.auth;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.providers.cas.TicketResponse;
import org.acegisecurity.providers.cas.TicketValidator;
import org.acegisecurity.ui.cas.ServiceProperties;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jasig.cas.client.validation.AbstractUrlBasedTicketValidator;
import org.jasig.cas.client.validation.Assertion;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * 封装Jasig CAS Client的ticket认证器接口 {@code TicketValidator} 。
 *
 **/
@SuppressWarnings("all")
public class JasigCasClientTicketValidator implements TicketValidator,InitializingBean{
	/**
	 * Log the object.
	 */
	protected static final Log log = LogFactory.getLog(JasigCasClientTicketValidator.class);

	/**
	 * CAS提供的ticket校验类
	 */
	private AbstractUrlBasedTicketValidator jasigTicketValidator;

	/**
	 * trustStore path
	 */
	private String trustStore;

	/**
	 * THe properties of the service using the validation
	 */
	private ServiceProperties serviceProperties;

	public void afterPropertiesSet() throws Exception {
		Assert.notNull(this.jasigTicketValidator);
		Assert.notNull(this.serviceProperties);
		// A null or empty trustStore leaves the system property as it was.
		if (this.trustStore!=null&&!"".equals(trustStore)){
			if(log.isDebugEnabled()){
				log.debug("\'javax.net.ssl.trustStore error"+trustStore);
			}
			System.setProperty("javax.net.ssl.trustStore",trustStore);
		}
	}

	/* (non-Javadoc)
	 * @see org.acegisecurity.providers.cas.TicketValidator#confirmTicketValid(java.lang.String)
	 */
	@SuppressWarnings("unused")
	public TicketResponse confirmTicketValid(String serviceTicket) throws AuthenticationException {
		Assertion assertion = null;
		try {
			// The service URL passed here must match the one the ticket was issued for, or
			// validation throws and the ticket is refused.
			assertion = getJasigTicketValidator().validate(serviceTicket,this.getServiceProperties().getService());
		} catch (Exception e) {
			// Any validation failure is logged and refused with BadCredentialsException.
			log.error(e);
			throw new BadCredentialsException(e.getMessage(), e);
		}

		// Only the principal name is passed on; the other two TicketResponse arguments are null.
		return new TicketResponse(assertion.getPrincipal().getName(), null, null);
	}

	/**
	 * @return the jasigTicketValidator
	 */
	public AbstractUrlBasedTicketValidator getJasigTicketValidator() {
		return jasigTicketValidator;
	}

	/**
	 * @param jasigTicketValidator the jasigTicketValidator to set
	 */
	public void setJasigTicketValidator(AbstractUrlBasedTicketValidator jasigTicketValidator) {
		this.jasigTicketValidator = jasigTicketValidator;
	}

	public void setTrustStore(String trustStore){
		this.trustStore = trustStore;
	}

	public String getTrustStore(){
		return this.trustStore;
	}

	/**
	 * @return the serviceProperties
	 */
	public ServiceProperties getServiceProperties() {
		return serviceProperties;
	}

	/**
	 * @param serviceProperties the serviceProperties to set
	 */
	public void setServiceProperties(ServiceProperties serviceProperties) {
		this.serviceProperties = serviceProperties;
	}
}
