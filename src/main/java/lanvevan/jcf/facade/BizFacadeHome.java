/*
 * EJB remote home for the business facade: clients look it up by COMP_NAME or JNDI_NAME and call
 * create to obtain a BizFacadeRemote.
 */
package lanvevan.jcf.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface BizFacadeHome extends EJBHome {

    public final static String COMP_NAME = "java:comp/env/ejb/BizFacade";

    public final static String JNDI_NAME = "BizFacade";

    public BizFacadeRemote create() throws CreateException, RemoteException;
}
