// Stand-in for one of the management console's kernel exceptions.
package KernelExceptions;

public class VKInvalidOperationException extends Exception {
}
