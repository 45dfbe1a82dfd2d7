/*
 * Remote EJB view with a single execute operation on a ProcessContext; failures surface as
 * RemoteException.
 */
package lanvevan.jcf.facade;

import lanvevan.jcf.framework.ProcessContext;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface BizFacadeRemote extends EJBObject {
    public void execute(ProcessContext ctx) throws RemoteException;
}
