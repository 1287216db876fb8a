package pellevan.saypromo

interface SayPromo {
    interface Dependencies
}

internal fun SayPromo(dependencies: SayPromo.Dependencies) = object : SayPromo {}
