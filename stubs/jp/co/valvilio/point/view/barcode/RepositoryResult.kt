// Stand-in for the partner point SDK's repository results of the barcode screen (outside SDK code).
package jp.co.valvilio.point.view.barcode

sealed class RepositoryResult<out T>

class Success<out T>(val data: T) : RepositoryResult<T>()

class Error(val errorMessage: String) : RepositoryResult<Nothing>()
