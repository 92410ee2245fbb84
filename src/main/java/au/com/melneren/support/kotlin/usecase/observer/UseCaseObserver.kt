package au.com.melneren.support.kotlin.usecase.observer

/**
 * @param T The Result
 * */
abstract class UseCaseObserver<T>
