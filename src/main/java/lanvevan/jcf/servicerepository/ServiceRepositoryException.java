/*
 * Checked throwable for service repository errors; because it extends Throwable, catch (Exception)
 * blocks do not catch it.
 */
package lanvevan.jcf.servicerepository;

/**
 * Define exception of service repository。
 */
public class ServiceRepositoryException extends Throwable{

    public ServiceRepositoryException() {}

    public ServiceRepositoryException(String pExceptionMsg){
        super(pExceptionMsg);
    }

}
